/*
 * Helpers for posting notifications. They make sure the app's single channel exists on Android O
 * and later, build a back stack for a notification's intent, put in a default container name when
 * one is empty, and read and write per-alert-type enable flags in container metadata. A flag whose
 * key is missing reads as enabled.
 */
package com.almero.humiditrak.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralrovo.Container;
import com.almero.humiditrak.R;

import org.json.JSONException;

public class NotificationUtils {
    public static final String CHANNEL_ID = "ralrovo_channel";

    private static final String IS_BATTERY_ALERT_ENABLED = "batteryAlertsEnabled";
    private static final String IS_HUMIDITY_ALERT_ENABLED = "humidityAlertsEnabled";
    private static final String IS_IMPACT_ALERT_ENABLED = "impactAlertsEnabled";
    private static final String IS_TEMPERATURE_ALERT_ENABLED = "tempAlertsEnabled";

    private NotificationUtils() {
        // static only
    }

    /**
     * The name only takes effect on first creation. Once the channel exists, later calls skip
     * creation and the name passed is not used.
     */
    public static void createNotificationChannel(@Nullable NotificationManager notificationManager, String name) {
        // Android O+ requires us to create the channel before posting to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // If the notification channel doesn't already exist...
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                // Create it
                notificationManager.createNotificationChannel(new NotificationChannel(
                        CHANNEL_ID,
                        name,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    public static TaskStackBuilder createTaskStackBuilder(Context context, Intent intent) {
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        // Adds the intent's declared parent activities before it, so Back from the opened screen
        // leads through them.
        taskStackBuilder.addNextIntentWithParentStack(intent);
        return taskStackBuilder;
    }

    public static String fixName(Context context, String containerName) {
        return fixName(context.getResources(), containerName);
    }

    /**
     * A missing key throws JSONException and keeps the default true. Null metadata throws another
     * exception and gives false. JSONException must stay the first catch, or missing keys would
     * also become false.
     */
    private static boolean isAlertEnabled(Container container, String key) {
        boolean alertEnabled = true;

        try {
            alertEnabled = container.getMetadata().getBoolean(key);
        } catch (JSONException ignored) {
            // Default we assert is true.
        } catch (Exception ignored) {
            alertEnabled = false;
        }
        return alertEnabled;
    }

    public static boolean isBatteryAlertEnabled(Container container) {
        return isAlertEnabled(container, IS_BATTERY_ALERT_ENABLED);
    }

    public static boolean isHumidityAlertEnabled(Container container) {
        return isAlertEnabled(container, IS_HUMIDITY_ALERT_ENABLED);
    }

    public static boolean isImpactAlertEnabled(Container container) {
        return isAlertEnabled(container, IS_IMPACT_ALERT_ENABLED);
    }

    public static boolean isTemperatureAlertEnabled(Container container) {
        return isAlertEnabled(container, IS_TEMPERATURE_ALERT_ENABLED);
    }

    /**
     * Writes straight into the object returned by getMetadata and does not call setMetadata. With
     * null metadata the put throws, the stack trace is printed and nothing is stored.
     */
    private static void setAlertEnabled(Container container, String key, boolean enabled) {
        try {
            container.getMetadata().put(key, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBatteryAlertEnabled(Container container, boolean enabled) {
        setAlertEnabled(container, IS_BATTERY_ALERT_ENABLED, enabled);
    }

    public static void setHumidityAlertEnabled(Container container, boolean enabled) {
        setAlertEnabled(container, IS_HUMIDITY_ALERT_ENABLED, enabled);
    }

    public static void setImpactAlertEnabled(Container container, boolean enabled) {
        setAlertEnabled(container, IS_IMPACT_ALERT_ENABLED, enabled);
    }

    public static void setTemperatureAlertEnabled(Container container, boolean enabled) {
        setAlertEnabled(container, IS_TEMPERATURE_ALERT_ENABLED, enabled);
    }

    /**
     * A null or empty name is replaced by the default_container_name string resource.
     */
    public static String fixName(Resources resources, String containerName) {
        return !TextUtils.isEmpty(containerName) ?
                containerName : resources.getString(R.string.default_container_name);
    }
}
