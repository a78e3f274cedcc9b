package com.ralrovo;

/**
 * Told when syncing every device with the cloud ends; both methods default to doing nothing.
 */
public interface DeviceSyncCallback {

    /**
     * Both defaults hand this callback and the argument to DeviceSyncCallbackDefaults.
     */
    default void onSyncAllComplete(DeviceSyncAllResults syncAllResults) {
        DeviceSyncCallbackDefaults.onSyncAllComplete(this, syncAllResults);
    }

    default void onSyncAllInterrupted(InterruptedException e) {
        DeviceSyncCallbackDefaults.onSyncAllInterrupted(this, e);
    }
}
