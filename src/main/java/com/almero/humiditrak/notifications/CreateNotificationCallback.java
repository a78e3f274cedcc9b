package com.almero.humiditrak.notifications;

/**
 * Receives the text of a notification once it has been created.
 */
public interface CreateNotificationCallback {
    void onNotificationCreated(String notification);
}
