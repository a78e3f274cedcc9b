/*
 * Creates the single notification channel used for foreground notifications, doing nothing before
 * API 26, when the manager is null, or when the channel already exists.
 */
package com.ralrovo.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.Nullable;

public class NotificationUtils {

    public static final String CHANNEL_ID = "foreground_channel_id";

    private NotificationUtils() {
    }

    public static void createNotificationChannel(@Nullable NotificationManager notificationManager, String channelName) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Because an existing channel is left alone, a different channelName passed later is
            // never applied.
            if (notificationManager != null &&
                    notificationManager.getNotificationChannel(CHANNEL_ID) == null) {

                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        channelName, NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
