package com.ralrovo;

/**
 * Default no-op implementations of the optional {@link DeviceSyncCallback} methods.
 */
public final class DeviceSyncCallbackDefaults {

    /** The method called on completion of the device data sync on all devices */
    public static void onSyncAllComplete(DeviceSyncCallback callback, DeviceSyncAllResults syncAllResults) { }

    /** The method called if a sync operation is interrupted during execution */
    public static void onSyncAllInterrupted(DeviceSyncCallback callback, InterruptedException e) { }

}
