/*
 * Receives the outcome of LaunchSyncHelper.syncOnce: a failure or a completion.
 */
package com.almero.humiditrak.utils;

public interface LaunchSyncHelperCallback {
    void syncFailed(Throwable t);

    void syncCompleted();
}
