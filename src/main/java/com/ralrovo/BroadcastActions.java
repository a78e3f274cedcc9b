/*
 * Holds the intent action names for the local broadcasts sent through BroadcastManager, grouped by
 * user, device, container, hub and reorder events. Receivers match on the string value, and all
 * the values here are distinct, so no two actions collide.
 */
package com.ralrovo;

/**
 * Only constants; the class is final and has no methods.
 */
public final class BroadcastActions {

    /**
     * Sync outcomes come in threes: no change, changed, and failure. Each of the three is its own
     * action, so a receiver must register for every one it handles.
     */
    public final static String USER_SYNCED_NO_CHANGE_ACTION = "com.ralrovo.user.synced.nochange";

    public final static String USER_SYNCED_ACTION = "com.ralrovo.user.synced";

    public final static String USER_SYNC_FAILED_ACTION = "com.ralrovo.user.synced.failure";

    public final static String DEVICE_CONNECTED_ACTION = "com.ralrovo.device.connected";

    public final static String DEVICE_CONNECT_FAILED_ACTION = "com.ralrovo.device.connectfail";

    public final static String DEVICE_DISCONNECTED_ACTION = "com.ralrovo.device.disconnected";

    public final static String DEVICE_SYNCED_ACTION = "com.ralrovo.device.synced";

    public final static String DEVICE_SYNC_FAILED_ACTION = "com.ralrovo.device.synced.failure";

    public final static String DEVICE_RSSI_UPDATED_ACTION = "com.ralrovo.device.rssiupdated";

    public final static String DEVICE_ADVERTISED = "com.ralrovo.device.advertising";

    /**
     * Receivers match on the value "com.ralrovo.container.edited"; the constant name is only the
     * Java handle for it.
     */
    public final static String CONTAINER_SYNCED_ACTION = "com.ralrovo.container.edited";

    public final static String CONTAINER_SYNCED_FAILED_ACTION = "com.ralrovo.container.synced.failure";

    public final static String CONTAINER_SYNCED_NO_CHANGE_ACTION = "com.ralrovo.container.synced.nochange";

    public final static String CONTAINER_CHARACTERISTIC_READ_ACTION = "com.ralrovo.container.characteristicread";

    public final static String CONTAINER_CHARACTERISTIC_READ_FAILED_ACTION = "com.ralrovo.container.characteristicreadfail";

    public final static String CONTAINER_IMAGE_SYNCED_ACTION = "com.ralrovo.container.imageedited";

    public final static String CONTAINER_ACTIVITY_DETECTED = "com.ralrovo.container.activity.detected";

    public final static String USER_IMAGE_SYNCED_ACTION = "com.ralrovo.user.imagesynced";

    public final static String USER_LOGGED_OUT_ACTION = "com.ralrovo.user.loggedout";

    public final static String CONTAINER_ENV_DATA_DETECTED = "com.ralrovo.container.envdata.detected";

    public final static String CONTAINER_ERROR_CODE_DETECTED = "com.ralrovo.container.errorcode.detected";

    public final static String CONTAINER_IMPACT_DETECTED = "com.ralrovo.container.impact.detected";

    public final static String CONTAINER_CLOUD_IMPACT_DETECTED = "com.ralrovo.container.cloud.impact.detected";

    public final static String CONTAINER_CLOUD_MOVING_DETECTED = "com.ralrovo.container.cloud.moving.detected";

    public final static String DEVICE_REGION_STATE_DETERMINED = "com.ralrovo.device.region.determined";

    /**
     * Hub and reorder actions are chosen by BroadcastManager.sendBroadcast(RemoteMessage) from the
     * message's "type" data entry.
     */
    public final static String HUB_NOTIFICATION_DETECTED = "com.ralrovo.hub.notification.detected";

    public final static String REORDER_NOTIFICATION_DETECTED = "com.ralrovo.reorder.notification.detected";

    /**
     * Paired outcomes for writing a container's editable settings: one action for confirmed, one
     * for failed.
     */
    public final static String CONTAINER_EDITABLE_SETTINGS_CONFIRMED = "com.ralrovo.container.editablesettings.confirmed";
    public final static String CONTAINER_EDITABLE_SETTINGS_FAILED = "com.ralrovo.container.editablesettings.failed";
}
