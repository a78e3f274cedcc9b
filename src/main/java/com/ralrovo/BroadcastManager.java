/*
 * Builds Intents for the BroadcastActions names and sends them through LocalBroadcastManager, so
 * only receivers inside the same app process get them. Each overload adds its optional extras
 * (device serial, container identifier, characteristic, sync results, Throwable) and leaves out
 * any that are null. All overloads end in the private sendBroadcast(Intent), which takes its
 * Context from SystemManager.shared(), so SystemManager must be configured before anything is
 * sent. Firebase messages are turned into a hub or reorder broadcast carrying a title, a message
 * and a data map.
 */
package com.ralrovo;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

public class BroadcastManager {

    /**
     * Intent with a serialized Throwable.
     */
    public static String INTENT_EXTRA_THROWABLE = "com.ralrovo.throwable";

    /**
     * Intent with a serialized DeviceSyncAllResults
     */
    public static String INTENT_EXTRA_DEVICE_SYNC_RESULTS = "deviceSyncResults";

    /**
     * Extra keys for notification broadcasts: title and body come from the message's notification
     * part, and data holds the HashMap copy of its data entries.
     */
    public static String NOTIFICATION_TITLE  = "notification-title";
    public static String NOTIFICATION_MESSAGE = "notification-message";
    public static String NOTIFICATION_DATA = "notification-data";

    private static String getNotificationBody(Intent notification) {
        return notification.getStringExtra(NOTIFICATION_MESSAGE);
    }

    private static HashMap<String,String> getNotificationData(Intent notification) {
        // Unchecked cast of the extra written by sendBroadcast(RemoteMessage); it returns null
        // when the message carried no data.
        return (HashMap<String,String>) notification.getSerializableExtra(NOTIFICATION_DATA);
    }

    private static String getNotificationTitle(Intent notification) {
        return notification.getStringExtra(NOTIFICATION_TITLE);
    }

    public static void sendBroadcast(String action, Throwable t) {
        Intent intent = new Intent(action);

        // The Throwable goes in as a Serializable extra under INTENT_EXTRA_THROWABLE.
        if(t != null) intent.putExtra(INTENT_EXTRA_THROWABLE, t);

        sendBroadcast(intent);
    }

    public static void sendBroadcast(String action, DeviceSyncAllResults result, Throwable t) {
        Intent intent = new Intent(action);

        if(result != null) intent.putExtra(INTENT_EXTRA_DEVICE_SYNC_RESULTS, result);

        if(t != null) intent.putExtra(INTENT_EXTRA_THROWABLE, t);

        sendBroadcast(intent);
    }

    public static void sendBroadcast(String action, Device device, Throwable t) {

        Intent intent = new Intent(action);
        // Only the serial number is sent under "com.ralrovo.device", not the Device object. Null
        // arguments simply leave their extra out.
        if(device != null)intent.putExtra("com.ralrovo.device", device.getSerialNumber());
        if(t != null) intent.putExtra(INTENT_EXTRA_THROWABLE, t);

        sendBroadcast(intent);
    }

    /**
     * Package-private overload taking the serial directly. It uses the same "com.ralrovo.device"
     * key as the Device overload, so receivers cannot tell which overload sent it.
     */
    static void sendBroadcast(String action, String deviceSerialNumber, Throwable t) {
        Intent intent = new Intent(action);
        if(deviceSerialNumber != null) intent.putExtra("com.ralrovo.device", deviceSerialNumber);
        if(t != null) intent.putExtra(INTENT_EXTRA_THROWABLE, t);

        sendBroadcast(intent);
    }

    public static void sendBroadcast(String action, Container container, Throwable t) {
        Intent intent = new Intent(action);
        // Containers are sent by identifier under "com.ralrovo.container".
        if(container != null)intent.putExtra("com.ralrovo.container", container.getIdentifier());
        if(t != null) intent.putExtra(INTENT_EXTRA_THROWABLE, t);

        sendBroadcast(intent);
    }

    /**
     * Adds the characteristic name under "com.ralrovo.characteristic" next to the container
     * identifier.
     */
    public static void sendBroadcast(String action, Container container, String characteristic, Throwable t) {
        Intent intent = new Intent(action);
        if(container != null) intent.putExtra("com.ralrovo.container", container.getIdentifier());
        if(characteristic != null) intent.putExtra("com.ralrovo.characteristic", characteristic);
        if(t != null) intent.putExtra(INTENT_EXTRA_THROWABLE, t);

        sendBroadcast(intent);
    }

    /**
     * A null message sends nothing. A "type" of "reorder" selects REORDER_NOTIFICATION_DETECTED,
     * and any other type, or no data at all, selects HUB_NOTIFICATION_DETECTED. Example: data
     * {type: reorder} with a notification part broadcasts the reorder action carrying title, body
     * and the data map.
     */
    public static void sendBroadcast(RemoteMessage notification) {

        if(notification == null)
            return;

        HashMap<String, String> data = null;
        String dataType = null;
        if(null != notification.getData()) {
            // The data is copied into a HashMap so it can travel as a Serializable extra.
            data = new HashMap<>(notification.getData());
            dataType = data.get("type");
        }

        Intent intent = null;
        if (null != dataType && dataType.equals("reorder")) {
             intent = new Intent(BroadcastActions.REORDER_NOTIFICATION_DETECTED);

        } else {
            intent = new Intent(BroadcastActions.HUB_NOTIFICATION_DETECTED);
        }

        // Messages without a notification part, such as data-only messages, produce no broadcast.
        if(notification.getNotification() != null) {
            String title = notification.getNotification().getTitle();
            intent.putExtra(NOTIFICATION_TITLE, title);

            String message = notification.getNotification().getBody();
            intent.putExtra(NOTIFICATION_MESSAGE, message);

            if(data != null) {
                intent.putExtra(NOTIFICATION_DATA, data);
            }

            sendBroadcast(intent);
        }
    }

    private static void sendBroadcast(Intent intent) {

        Context context = SystemManager.shared().getConfig().getContext();

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
