/*
 * Runs as a background Android service that listens for container, device and user events sent
 * inside the app, turns them into alerts and app-wide rebroadcasts, and logs network changes.
 * onCreate builds the message receiver, the network receiver and the network callback through init
 * before registerReceiver attaches them, and onDestroy detaches them again. Incoming events carry
 * a container identifier or a device serial, which is resolved to a Container from the container
 * manager and routed to synchronized receive methods. Those methods check the container's alert
 * settings and either post a local notification or push a message to every hub through
 * showNotification. Motion alerts keep the last seen motion date per container in shared
 * preferences so that only newer points raise an alert.
 */
package com.almero.humiditrak.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.BroadcastManager;
import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.Device;
import com.ralrovo.SystemManager;
import com.ralrovo.database.ImpactData;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.app.notifications.BatteryNotificationHelper;
import com.almero.humiditrak.app.notifications.EnvironmentalNotificationHelper;
import com.almero.humiditrak.app.notifications.ImpactNotificationHelper;
import com.almero.humiditrak.app.notifications.MotionNotificationHelper;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.notifications.BaseEnvironmentalNotificationHelper;
import com.almero.humiditrak.notifications.BaseImpactNotificationHelper;
import com.almero.humiditrak.synchronization.controllers.ImpactSyncController;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.purchasing.PurchasingActivity;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.DateFormat;
import com.almero.humiditrak.utils.LogUtils;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.NotificationUtils;
import com.almero.humiditrak.utils.SettingMeta;
import com.almero.humiditrak.utils.SpCache;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MonitorService extends BaseService {
    /**
     * Notification ID passed to startForeground together with the persistent notification built by
     * createPersistentNotification.
     */
    private static final int MONITOR_SERVICE_ID = 1001;
    private static final String TAG = "MonitorService";
    /**
     * Key prefix for stored motion dates; the container identifier is appended to it, so each
     * container gets its own entry in the preference file.
     */
    private static final String lastMotionDateKey = "motionDateKey";
    /**
     * Suffix added to the package name to form the preference file that holds the motion dates.
     */
    private static final String lastMotionDatePreference = "motionDate";
    private BroadcastReceiver mMessageReceiver;
    private BroadcastReceiver mNetworkBroadcastReceiver;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Holds the wake lock between acquireWakeLock and releaseWakeLock; null means none is held,
     * and both methods rely on that.
     */
    private PowerManager.WakeLock wakeLock;
    private Object databaseLock = new Object();
    private SettingMeta settingMeta = new SpecificSettingMeta();
    /**
     * One impact helper serves every impact event for the whole life of the service, and onDestroy
     * calls its onDestroy.
     */
    private BaseImpactNotificationHelper impactNotificationHelper = new ImpactNotificationHelper();
    private int lastTime = 0;

    /**
     * Creates and acquires a partial wake lock only when none is held, so repeated calls keep a
     * single lock instead of stacking several. The partial flag keeps the CPU running while the
     * screen may be off, and ON_AFTER_RELEASE makes the release count as user activity. The lock
     * is acquired with no timeout, so it stays held until releaseWakeLock runs.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * Registers a high-importance channel for the persistent notification and returns its ID for
     * the builder. Private lock screen visibility hides the content on a secure lock screen.
     * Channels exist only from API 26, so the caller checks the SDK level before calling this.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager) {
        String channelId = getString(R.string.monitor_service_notification_channel_id);
        String channelName = getString(R.string.monitor_service_notification_channel_name);
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    /**
     * Builds the notification that startForeground requires. Below API 26 no channel is created
     * and the builder receives the initial channelId unchanged.
     */
    private Notification createPersistentNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(notificationManager);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

        // setOngoing keeps the user from swiping the notification away while the service runs in
        // the foreground.
        builder.setOngoing(true)
                .setContentTitle(getString(R.string.monitor_service_notification_content_title))
                .setColor(getResources().getColor(R.color.bs_notification_color))
                .setSmallIcon(R.mipmap.notification_material);

        return builder.build();
    }

    /**
     * Searches the containers linearly by device serial number and returns the first match, or
     * null when none matches. Containers without a device or a serial are skipped, and equals is
     * called on deviceIdentifier, so a null argument would throw.
     */
    private Container getContainerFromDeviceIdentifier(String deviceIdentifier) {
        Container container = null;
        for (Container c : SystemManager.shared().getContainerManager().getContainers()) {
            if (c.getDevice() != null) {
                if (c.getDevice().getSerialNumber() != null) {
                    if (deviceIdentifier.equals(c.getDevice().getSerialNumber())) {
                        container = c;
                        break;
                    }
                }
            }
        }
        return container;
    }

    /**
     * Returns the first container whose identifier equals the argument, or null when none matches.
     * equals is called on the argument, so callers need a non-null identifier.
     */
    @Nullable
    private Container getContainerFromIdentifier(String identifier) {
        Container container = null;
        for (Container c : SystemManager.shared().getContainerManager().getContainers()) {
            if (identifier.equals(c.getIdentifier())) {
                container = c;
                break;
            }
        }
        return container;
    }

    /**
     * Reads the notification payload as a map of strings through an unchecked cast;
     * getSerializableExtra returns null when the intent carries no such extra.
     */
    private HashMap<String, String> getNotificationData(Intent intent) {
        return (HashMap<String, String>) intent.getSerializableExtra(BroadcastManager.NOTIFICATION_DATA);
    }

    /**
     * Must run before registerReceiver, because registration passes these three fields to the
     * platform and would otherwise hand it null.
     */
    private void init(){
        mNetworkBroadcastReceiver = initNetworkBroadcastReceiver();
        mMessageReceiver = initMessageReceiver();
        mNetworkCallback = intiNetworkCallback();
    }

    /**
     * One receiver handles every event action and switches on the action string. Each case has a
     * matching addAction in registerReceiver, so a new case also needs its action added to the
     * filter there before it is delivered.
     */
    private BroadcastReceiver initMessageReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                switch (action) {
                    // A message pushed through a hub is shown as a local notification with its
                    // title and text.
                    case "com.ralrovo.hub.notification.detected":
                        String title = intent.getStringExtra(BroadcastManager.NOTIFICATION_TITLE);
                        String message = intent.getStringExtra(BroadcastManager.NOTIFICATION_MESSAGE);
                        AppContext.showLocalNotification(title, message);
                        DebugLog.d("Remote Notification received: " + title + " " + message);
                        break;
                    case "com.ralrovo.reorder.notification.detected":
                        // Reorder events carry the container ID inside the serialized map under
                        // "containerId" rather than as a plain extra.
                        HashMap<String, String> reorderData = getNotificationData(intent );
                        String identifier = reorderData.get("containerId");
                        String messageAlert = intent.getStringExtra(BroadcastManager.NOTIFICATION_MESSAGE);

                        showReorderNotification(identifier, messageAlert);
                        break;

                    case Intent.ACTION_PACKAGE_DATA_CLEARED:
                        DebugLog.d("ACTION_PACKAGE_DATA_CLEARED");
                        break;

                    case "com.ralrovo.container.edited":
                        DebugLog.d("CONTAINER_SYNCED_ACTION");
                        // Edit events are rebroadcast under a new action; the empty device ID is
                        // dropped by sendBroadcast, so listeners get only the container extra.
                        String identifierSync = intent.getStringExtra("com.ralrovo.container");
                        sendBroadcast("CONTAINER_SYNCED_ACTION", identifierSync, "");
                        break;

                    case "com.ralrovo.container.imageedited":
                        DebugLog.d("CONTAINER_IMAGE_SYNCED_ACTION");
                        String identifierImageSync = intent.getStringExtra("com.ralrovo.container");
                        sendBroadcast("CONTAINER_IMAGE_SYNCED_ACTION", identifierImageSync, "");
                        break;
                    // Locally detected impacts and cloud-reported impacts take separate paths: the
                    // first goes through the impact helper, the second checks the newest stored
                    // accelerometer point against a threshold.
                    case "com.ralrovo.container.impact.detected":
                        String idACC = intent.getStringExtra("com.ralrovo.container");
                        receiveImpactData(idACC);
                        break;
                    case "com.ralrovo.container.cloud.impact.detected":
                        String id = intent.getStringExtra("com.ralrovo.container");
                        receiveCloudImpactData(id);
                        break;
                    // A fresh environmental reading only triggers a UI read broadcast here; the
                    // environmental alert checks run on CONTAINER_ENV_DATA_SYNCED_ACTION instead.
                    case "com.ralrovo.container.envdata.detected":
                        String dataId = intent.getStringExtra("com.ralrovo.container");
                        triggerTagUpdate(dataId);
                        break;
                    case "com.ralrovo.container.activity.detected":
                        String motionId = intent.getStringExtra("com.ralrovo.container");
                        receiveMotionData(motionId);
                        break;

                    //Characteristic Read Notifications
                    case "com.ralrovo.container.characteristicread":
                        Log.i("CONTAINER_CHARACTERISTIC_READ_ACTION");
                        String id2 = intent.getStringExtra("com.ralrovo.container");
                        String uuid = intent.getStringExtra("com.ralrovo.characteristic");
                        // Both the container identifier and the characteristic UUID are required.
                        // For an unknown container the handler returns at once, which here has the
                        // same effect as break.
                        if (id2 != null && uuid != null) {
                            if (getContainerFromIdentifier(id2) == null) return;
                            // The UUID picks the handler: environmental data leads to a tag
                            // update, battery to the battery alert check and impact data to the
                            // impact path, while the fourth UUID is only logged.
                            if (uuid.equals("21a8aa20-3630-11e5-9c4c-0002a5d5c51b")) {
                                DebugLog.d("ASEnvDataCharactUUID");
                                triggerTagUpdate(id2);
                            } else if (uuid.equals("00002a19-0000-1000-8000-00805f9b34fb")) {
                                DebugLog.d("ASBatteryCharactUUID");
                                receiveBatteryData(id2);
                            } else if (uuid.equals("4b8e1140-3630-11e5-9012-0002a5d5c51b")) {
                                DebugLog.d("ASAccDataCharactUUID");
                                receiveImpactData(id2);
                            } else if (uuid.equals("4fcaf7a0-3630-11e5-974a-0002a5d5c51b")) {
                                DebugLog.d("ASAccActivityCharactUUID");
                                DebugLog.d("activity");
                            }
                        }
                        break;

                    // Container Device connection/beacon notifications
                    case "com.ralrovo.device.connected":
                        // Notify activites to update their container arrays.
                        Log.i("DEVICE_CONNECTED_ACTION");
                        String deviceIdConnected = intent.getStringExtra("com.ralrovo.device");
                        // Device connection changes are rebroadcast with only the device extra,
                        // since a null container ID is omitted.
                        sendBroadcast("DEVICE_CONNECTED_ACTION", null, deviceIdConnected);
                        break;
                    case "com.ralrovo.device.disconnected":
                        // Any exception from logging or rebroadcasting a disconnect is swallowed,
                        // so it never leaves onReceive.
                        try {
                            Log.i("DEVICE_DISCONNECTED_ACTION");
                            String deviceIdDisonnected = intent.getStringExtra("com.ralrovo.device");
                            sendBroadcast("DEVICE_DISCONNECTED_ACTION", null, deviceIdDisonnected);
                        } catch (Exception e) {
                        }

                        break;
                    case "com.ralrovo.device.region.determined":
                        // This fallback text is logged when no container or device can be found
                        // for the serial.
                        String beaconStateString = "container and/or device was null... State unknown";
                        Container stateContainer = null;
                        String deviceId = intent.getStringExtra("com.ralrovo.device");
                        if (deviceId == null) {
                            Log.i("DEVICE_REGION_STATE_DETERMINED - Invalid identifier, status unknown");
                        } else {
                            stateContainer = getContainerFromDeviceIdentifier(deviceId);
                            if (stateContainer != null && stateContainer.getDevice() != null) {
                                // Maps the device's beacon state to a label that is used only in
                                // the log line below.
                                switch (getContainerFromDeviceIdentifier(deviceId).getDevice().getBeaconState()) {
                                    case BEACON_STATE_INSIDE:
                                        beaconStateString = "BEACON_STATE_INSIDE";
                                        break;
                                    case BEACON_STATE_OUTSIDE:
                                        beaconStateString = "BEACON_STATE_OUTSIDE";
                                        break;
                                    case BEACON_STATE_UNKNOWN:
                                        beaconStateString = "BEACON_STATE_UNKNOWN";
                                        break;
                                    default:
                                        beaconStateString = "state unknown.";
                                        break;
                                }
                            }
                            Log.i(String.format(Locale.getDefault(), "DEVICE_REGION_STATE_DETERMINED - %s", beaconStateString));
                            // Called even when no container matched;
                            // showNotificationDeviceProximity checks for null itself and then
                            // returns.
                            showNotificationDeviceProximity(deviceId);

                        }
                        break;

                    // Because this case runs into the next one, an environmental sync runs the
                    // environmental alert checks and then also refreshes the user settings and
                    // broadcasts USER_SYNCED_ACTION.
                    case "CONTAINER_ENV_DATA_SYNCED_ACTION":
                        String envId = intent.getStringExtra("com.ralrovo.container");
                        receiveEnvData(envId);
                        // falls through to the user sync handling
                    case "com.ralrovo.user.synced":
                        DebugLog.d("USER_SYNCED_ACTION");
                        receiveUser();
                        break;
                    case "com.ralrovo.user.imagesynced":
                        DebugLog.d("USER_IMAGE_SYNCED_ACTION");
                        sendBroadcast("USER_IMAGE_SYNCED_ACTION", null, null);
                        break;
                    case "com.ralrovo.container.errorcode.detected":
                        DebugLog.d("CONTAINER_ERROR_CODE_DETECTED Event has fired....................................................");
                        break;

                    //Action Notifications
                    case "com.ralrovo.container.editablesettings.confirmed":
                        // The empty container ID means the resulting broadcast carries no
                        // container extra.
                        receiveEditableSettingsComplete("", true);
                        break;
                    case "com.ralrovo.container.editablesettings.failed":
                        receiveEditableSettingsComplete("", false);
                        break;
                }
            }
        };
    }

    /**
     * Connectivity receiver used only below API 24. It logs the active and other network info; the
     * noConn flag is appended only when other network info is present, and the reason and failover
     * values are read but never logged.
     */
    private BroadcastReceiver initNetworkBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
                String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
                boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
                Log.i("NETWORK: Status Update - onReceive(): mNetworkInfo=" + networkInfo + " mOtherNetworkInfo = " + (otherNetworkInfo == null ? "[none]" : otherNetworkInfo + " noConn=" + noConnectivity));
            }
        };
    }

    /**
     * Network callback used from API 24 as the default network callback; each method only writes a
     * log line.
     */
    private ConnectivityManager.NetworkCallback intiNetworkCallback() {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                String type = "unknown";
                String ssid = "Unknown network name";
                // getActiveNetworkInfo may be null right as a network appears; the type and name
                // then stay unknown.
                if (networkInfo != null) switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        type = "MOBILE";
                        // On mobile networks the name logged is whatever getExtraInfo returns, and
                        // String.format writes "null" if that value is null.
                        ssid = networkInfo.getExtraInfo();
                        break;

                    case ConnectivityManager.TYPE_WIFI:
                        type = "WIFI";
                        // Strip the quotes around the SSID
                        if (networkInfo.getExtraInfo() != null && !TextUtils.isEmpty(networkInfo.getExtraInfo()))
                            ssid = networkInfo.getExtraInfo().substring(1, networkInfo.getExtraInfo().length() - 1);
                        break;
                }

                Log.i(String.format(Locale.getDefault(), "NETWORK: \"%s\" network is available. Type: %s", ssid, type));
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                Log.i(String.format(Locale.getDefault(), "NETWORK: %s network properties changed", network.toString()));
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                Log.i(String.format(Locale.getDefault(), "NETWORK: %s network is about to be disconnected!!!", network.toString()));
            }

            @Override
            public void onLost(Network network) {
                Log.i(String.format(Locale.getDefault(), "NETWORK: %s network connection lost.....", network.toString()));
            }

            @Override
            public void onUnavailable() {
                Log.i("NETWORK: No Network available. ");
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            }
        };
    }

    /**
     * Returns false as soon as any running process with foreground importance lists this app's
     * package; otherwise it returns true. For example, if this package appears only in a process
     * with service importance, the result is true.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }

    /**
     * Filter for the connectivity-change broadcast that the pre-API 24 network receiver listens
     * to.
     */
    private static IntentFilter makeNetworkStatusIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }


    /**
     * Every receive method is synchronized on the service, so these handlers never run at the same
     * time for different events. The battery helper decides whether an alert is due and is given
     * showNotification to deliver it. The read broadcast is sent only when battery alerts are
     * enabled for the container.
     */
    private synchronized void receiveBatteryData(String identifier) {
        Container container = getContainerFromIdentifier(identifier);
        if(container ==null) return;
        if (NotificationUtils.isBatteryAlertEnabled(container)) {
            BatteryNotificationHelper batteryNotificationHelper = new BatteryNotificationHelper(getResources(), container);

            batteryNotificationHelper.createNotificationIfNeeded(this::showNotification);

            sendBroadcast("CONTAINER_BATTERY_READ_ACTION", identifier, null);
        }
    }

    /**
     * Only containers that have a device go on to the cloud impact analysis.
     */
    private synchronized void receiveCloudImpactData(String identifier) {
		Container container = getContainerFromIdentifier(identifier);
        if (container == null) return;
        if (container.getDevice() != null) {
            updateCloudImpactData(identifier);
        }
    }

    /**
     * The container argument goes straight into the broadcast; an empty value leaves out the
     * container extra.
     */
    private synchronized void receiveEditableSettingsComplete(String container, boolean success) {
        if (success) {
            sendBroadcast("CONTAINER_EDITABLE_SETTINGS_CONFRIMED", container, null);
        } else {
            sendBroadcast("CONTAINER_EDITABLE_SETTINGS_FAILED", container, null);
        }
    }

    /**
     * Environmental alerts need a tag with raw environmental data and a last data point that came
     * over BLE. Points from any other source skip both the alerts and the calibration step.
     */
    private synchronized void receiveEnvData(String identifier) {
        Log.d("receiveEnvData");
        Container container = getContainerFromIdentifier(identifier);
		if (container != null && container.getDevice() != null) {
            Tag tag = container.getTag();
            if(tag == null || tag.getRawEnvironmentalData().isEmpty()){
                return;
            }

            if (container.getDevice() != null && tag.getLastEnvironmentalDataPoint().getSource() == DataPoint.Source.BLE) {
                BaseEnvironmentalNotificationHelper environmentalNotificationHelper = new EnvironmentalNotificationHelper(getApplicationContext(), container);
                // Four separate alert checks run one after another on the same helper, each with
                // its own code.
                environmentalNotificationHelper.checkAndSendNotification(8);
                environmentalNotificationHelper.checkAndSendNotification(16);
                environmentalNotificationHelper.checkAndSendNotification(2);
                environmentalNotificationHelper.checkAndSendNotification(4);

                // A nonzero result from isCalibrating makes the new reading feed the calibration
                // in progress for this device.
                if (CalibrationUtil.isCalibrating(container.getDevice()) != 0) {
                    CalibrationUtil.processEnvData(getApplicationContext(), container.getDevice());
                }
            }
        }
    }

    private synchronized void receiveImpactData(String identifier) {
        Container container = getContainerFromIdentifier(identifier);
        if (container == null) return;
        if (container.getDevice() != null) {
            updateImpactData(identifier);
        }
    }

    private synchronized void receiveMotionData(String identifier) {
        Container container = getContainerFromIdentifier(identifier);
        if (container == null) return;
        if (container.getDevice() != null) {
            updateMotionData(identifier);
        }
    }

    private synchronized void receiveUser() {
        updateUser();
        sendBroadcast("USER_SYNCED_ACTION", null, null);

    }

    /**
     * Registers the event receiver with LocalBroadcastManager and then the network watcher. From
     * API 24 the default network callback is used; below it, a system connectivity broadcast
     * receiver. unRegisterReceiver must use the same API split.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
        intentFilter.addAction("com.ralrovo.container.edited");
        intentFilter.addAction("com.ralrovo.container.imageedited");
        intentFilter.addAction("com.ralrovo.container.characteristicread");
        intentFilter.addAction("com.ralrovo.device.connected");
        intentFilter.addAction("com.ralrovo.device.disconnected");

        intentFilter.addAction("com.ralrovo.user.synced");
        intentFilter.addAction("com.ralrovo.user.imagesynced");
        intentFilter.addAction("com.ralrovo.container.impact.detected");
        intentFilter.addAction("com.ralrovo.container.activity.detected");
        intentFilter.addAction("com.ralrovo.container.cloud.impact.detected");
        intentFilter.addAction("com.ralrovo.container.envdata.detected");
        intentFilter.addAction("com.ralrovo.hub.notification.detected");
        intentFilter.addAction("com.ralrovo.reorder.notification.detected");
        intentFilter.addAction("com.ralrovo.container.errorcode.detected");
        intentFilter.addAction("com.ralrovo.device.region.determined");
        intentFilter.addAction("CONTAINER_ENV_DATA_SYNCED_ACTION");
        intentFilter.addAction("com.ralrovo.container.editablesettings.confirmed");
        intentFilter.addAction("com.ralrovo.container.editablesettings.failed");

        // Ralrovo events arrive over the in-process LocalBroadcastManager, not system
        // broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, intentFilter);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(mNetworkCallback);
        } else {
            registerReceiver(mNetworkBroadcastReceiver, makeNetworkStatusIntentFilter());
        }
    }

    /**
     * Releases the lock and resets the field to null, so a later acquireWakeLock creates a new
     * lock rather than reusing the released one.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Sends an in-process broadcast with optional extras: a null or empty container or device ID
     * is left out, so listeners must handle a missing extra. For example,
     * sendBroadcast("USER_SYNCED_ACTION", null, null) sends an intent that has only its action.
     */
    private void sendBroadcast(String action, String containerId, String deviceId) {
        Intent intent = new Intent(action);

        if (!TextUtils.isEmpty(containerId)){
            intent.putExtra("com.ralrovo.container", containerId);
        }

        if (!TextUtils.isEmpty(deviceId)){
            intent.putExtra("com.ralrovo.device", deviceId);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Asks listeners to re-read the container's environmental values; no alert logic runs here.
     */
    private void triggerTagUpdate(String identifier) {
        sendBroadcast("CONTAINER_ENV_READ_ACTION", identifier, null);
    }

    /**
     * Detaches the same objects registered in registerReceiver, picking the network path by the
     * same API check so each unregister matches its register.
     */
    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.unregisterNetworkCallback(mNetworkCallback);
        } else {
            unregisterReceiver(mNetworkBroadcastReceiver);
        }
    }

    /**
     * Analyzes only the newest accelerometer point in the container's list and returns early when
     * the list is null or empty. Status is 0 only when the app is in the foreground and the impact
     * is at most 10 minutes old. Both times are floored to whole epoch minutes, so an impact at
     * 12:00:59 checked at 12:11:00 gives a gap of 11 and status 1.
     */
    private void updateCloudImpactData(final String identifier) {
		final Container container = getContainerFromIdentifier(identifier);
        if (container == null) return;
        List<DataPoint.AccelerometerDataPoint> accelerometerDataPoints = container.getAccelerometerData();
        // only the latest pushed point is analyzed
        DataPoint.AccelerometerDataPoint accelerometerDataPoint = null;
        ImpactData impactData = new ImpactData();
        boolean noPushedImpact = accelerometerDataPoints == null || accelerometerDataPoints.size() == 0;
        if (!noPushedImpact) {
            accelerometerDataPoint = accelerometerDataPoints.get(accelerometerDataPoints.size() - 1);
        }
        if (accelerometerDataPoint == null) {
            return;
        }
        impactData.setIdentifier(identifier);
        impactData.setG((float) accelerometerDataPoint.getMagnitude());
        impactData.setDate(CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(accelerometerDataPoint.getDate()), DateFormat.DATE_HOUR_FORMAT_WITH_MILLISECONDS));
        long currentMinute = new Date().getTime() / (1000 * 60);
        long impactMinute = accelerometerDataPoint.getDate().getTime() / (1000 * 60);
        long minuteGap = currentMinute - impactMinute;
        if(BaseConfig.foreground && minuteGap <= 10){
            impactData.setStatus(0);
        }else{
            impactData.setStatus(1);
        }
        // The threshold comes from the container's "GFV" metadata, falling back to the configured
        // minimum g-force. A magnitude equal to the threshold counts as an impact, so with a
        // threshold of 3.0 a point of 3.0 is passed to the sync controller.
        double g = container.getMetadataDouble("GFV", settingMeta.getMinimumGForce());
        DebugLog.v("accelerometer " + accelerometerDataPoint.getMagnitude());

        if (g <= accelerometerDataPoint.getMagnitude()) {
            DebugLog.v("accelerometer alert " + accelerometerDataPoint.getMagnitude());
            List<Container> containers = SystemManager.shared().getContainerManager().getContainers();
            // The sync controller singleton receives the current container list each time,
            // together with the container and the point that crossed the threshold.
            ImpactSyncController.getInstance(LocalBroadcastManager.getInstance(this), containers).onNewBluetoothDataPoint(container, accelerometerDataPoint);

            // The UI read broadcast is sent only while the app is in the foreground.
            if (BaseConfig.foreground) {
                sendBroadcast("CONTAINER_ACC_READ_ACTION", identifier, "");
            }
        }
    }
    /**
     * Hands the container to the shared impact helper; the callback receives an accelerometer
     * point, passes it to the sync controller, refreshes the UI and then decides how to alert.
     */
    private void updateImpactData(String identifier) {
        Container container = getContainerFromIdentifier(identifier);
        if (container == null) return;
        impactNotificationHelper.retrieveImpactData(container, accelerometerDataPoint -> {
            List<Container> containers = SystemManager.shared().getContainerManager().getContainers();
            ImpactSyncController.getInstance(LocalBroadcastManager.getInstance(MonitorService.this), containers).onNewBluetoothDataPoint(container, accelerometerDataPoint);
            DebugLog.v("accelerometer alert " + accelerometerDataPoint.getMagnitude());
            if (BaseConfig.foreground) {
                sendBroadcast("CONTAINER_ACC_READ_ACTION", identifier, "");
            }
            // update the ui only
            sendBroadcast("CONTAINER_IMPACT_READ_ACTION", identifier, "");
            if (NotificationUtils.isImpactAlertEnabled(container)) {
                // When BrandingStrings.TAYLOR matches the compared brand name, ignoring case, the
                // helper sends its own alert. Otherwise a message is formatted with the container
                // name, the magnitude and the point's date and pushed to every hub.
                if ("Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)) {
                    impactNotificationHelper.checkAndSendNotification(container);
                }
                else {
                    String impactWarningMessage = MonitorService.this.getString(R.string.impact_alert_notification, NotificationUtils.fixName(getResources(), container.getName()), accelerometerDataPoint.getMagnitude(), accelerometerDataPoint.getDate());
                    showNotification(impactWarningMessage);
                }
            }
        });
    }

    /**
     * Sends a motion alert for each motion point newer than the stored date, then stores the date
     * of the list's last point and broadcasts that activity data was read.
     */
    private void updateMotionData(String identifier) {
		Container container = getContainerFromIdentifier(identifier);
        if (container == null) return;
        Context appContext = getApplicationContext();
        // The preference file name is the package name followed by "motionDate", and it holds one
        // date per container, under the key followed by the container's identifier.
        SharedPreferences preferences = appContext.getSharedPreferences(appContext.getPackageName() + lastMotionDatePreference, MODE_PRIVATE);
        // Zero means no motion date has been stored yet; every point is then treated as new. A
        // container without its own date yet starts from the date once kept for all of them.
        Long last = preferences.getLong(lastMotionDateKey + identifier, preferences.getLong(lastMotionDateKey, 0));
        Date date = null;
        if (last != 0) {
            date = new Date(last);
            Log.i("date: " + date.toString());
        } else {
            Log.i("date: null");
        }

        Tag tag = container.getTag();

        if (tag == null){
            return;
        }

        List<DataPoint.MovingActivityDataPoint> pointList = tag.getRawMovingActivityData();
        // The stored date was read before this loop, so every point is compared against the
        // previous run's date rather than against dates seen during this run.
        for (DataPoint.MovingActivityDataPoint point: pointList) {
            //Only send notifications for new motion data
            if(date==null|| CalendarUtil.dateToUTC(point.getDate()).after(CalendarUtil.dateToUTC(date))) {
                // Any failure while alerting on one point is swallowed, so the remaining points
                // are still checked and the stored date is still updated.
                try {
                    showNotificationMotion(identifier, point);
                } catch (Throwable t) {
                    // continue
                }
            }
        }

        //Update the shared preferences with new latest dates
        DataPoint.MovingActivityDataPoint lastPoint = null;
        // The stored date is taken from the last element of the list, not the latest date in it.
        // It is written even when motion alerts are off, so points seen during that time never
        // raise an alert later.
        int size = pointList.size();
        if (size > 0) {
            lastPoint = pointList.get(size - 1);

            Date latestDate = lastPoint.getDate();

            SharedPreferences.Editor editor = appContext.getSharedPreferences(appContext.getPackageName() + lastMotionDatePreference, MODE_PRIVATE).edit();
            editor.putLong(lastMotionDateKey + identifier, latestDate.getTime());
            editor.apply();
        }
        //notify listeners that activity data was read
        sendBroadcast("CONTAINER_ACTIVITY_READ_ACTION", identifier, "");
    }

    /**
     * Reads the user's "UNITS" metadata: 0 sets Celsius, any other value clears it, and a missing
     * key or a failing lookup leaves units at 0 and so also selects Celsius. For example, UNITS 1
     * sets in_celsius to false.
     */
    private void updateUser() {
        int units = 0;
        try {
            JSONObject jsonObject = SystemManager.shared().getCloud().getUser().getMetadata();
            units = jsonObject.getInt("UNITS");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (units == 0) {
            BaseConfig.in_celsius = true;
        } else {
            BaseConfig.in_celsius = false;
        }
        // Caches the choice under the same "UNITS" key so it is available without the cloud user.
        SpCache.putBoolean("UNITS", BaseConfig.in_celsius);

        // Runs once after sign-up: a cached ZIP is copied into the user metadata, creating the
        // metadata object if there is none. The cached value is removed in finally, so it is
        // dropped even when saving it fails. justSignedUp is then cleared so later syncs skip this
        // block.
        if (BaseConfig.justSignedUp) {
            String zip = SpCache.getString("ZIP", "EMPTY");
            if (zip != "EMPTY") {
                try {
                    JSONObject jsonObject = SystemManager.shared().getCloud().getUser().getMetadata();
                    if (jsonObject == null) jsonObject = new JSONObject();
                    jsonObject.put("ZIP", zip);
                    SystemManager.shared().getCloud().getUser().setMetadata(jsonObject);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    SpCache.remove("ZIP");
                }

                LogUtils.updateLoggingConfig(getApplicationContext());
            }
            BaseConfig.justSignedUp = false;
        }

        // The logging configuration is refreshed on every user sync, not only after sign-up.
        LogUtils.updateLoggingConfig(getApplicationContext());
    }

    /**
     * The receivers and callback must be built by init before registerReceiver hands them to the
     * platform.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        init();
        registerReceiver();

        Log.i("MonitorService onCreate() called....");
    }

    /**
     * Stops event delivery first, then lets the impact helper clean up, so no callback reaches a
     * helper that has already been shut down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        impactNotificationHelper.onDestroy();
        Log.i("MonitorService onDestroy() called.....");
    }

    /**
     * Binding is not supported; the service is used only through start commands.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        //Not used
        return null;
    }

    /**
     * The started flag from the base class ensures that only the first start with a non-null
     * intent can promote the service to the foreground with the persistent notification.
     * START_REDELIVER_INTENT asks the system to restart the service after it is killed and to
     * deliver the last intent again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start is handled; it may promote the service to the foreground
        if (!isStarted() && intent != null) {
            boolean shouldRunForeground = intent.getBooleanExtra("EXTRA_RUN_AS_FOREGROUND", false);
            Log.i(TAG + " onStartCommand received. ");
            if (shouldRunForeground) {
                Log.i("Starting MonitorService as Foreground service...");
                startForeground(MONITOR_SERVICE_ID, createPersistentNotification());
            }
            setStarted(true);
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Pushes the message to every hub of the signed-in cloud user with the app name as title;
     * success or failure is only logged.
     */
    public void showNotification(String message) {
        SystemManager.shared().getCloud().getUser().notifyAllHubs(getString(R.string.app_name), message, new Callback() {
            @Override
            public void onFailure(Throwable error) {
                DebugLog.v("Error sending notification " + error.toString());
            }

            @Override
            public void onSuccess() {
                DebugLog.v("Notification sent successfully");
            }
        });
    }

    /**
     * Sends a disconnect alert only when the feature flag is on, a container matches the device
     * serial, proximity alerts are enabled for it and its beacon state is outside. It records the
     * current time on the tag as the last proximity date before sending.
     */
    public void showNotificationDeviceProximity(String deviceId) {
        Container container = this.getContainerFromDeviceIdentifier(deviceId);
        if (!BaseConfig.mtaEnabled || container == null || !MetadataUtils.isProximityEnabled(container)) {
            return;
        }
        if (container.getDevice().getBeaconState() != Device.BeaconState.BEACON_STATE_OUTSIDE) {
            return;
        }
        Tag tag = container.getTag();
        tag.setLastProximityDate(new Date());
        String disconnectedMessage = this.getString(R.string.disconnected_alert, NotificationUtils.fixName(getResources(), container.getName()));
        showNotification(disconnectedMessage);
    }

    /**
     * Only points with state 1 reach the motion helper, which decides whether to alert and
     * delivers through showNotification.
     */
    public void showNotificationMotion(String identifier, DataPoint.MovingActivityDataPoint point) {
        Container container = this.getContainerFromIdentifier(identifier);
        if (!BaseConfig.mtaEnabled || !MetadataUtils.isMotionEnabled(container)) {
            return;
        }

        // Any other state value is ignored here, so those points never reach the helper.
        if (point.getState() == 1) {
            MotionNotificationHelper motionNotificationHelper = new MotionNotificationHelper(getResources(), container);
            motionNotificationHelper.createNotificationIfNeeded(point, this::showNotification);
        }
    }

    /**
     * Posts a local notification that opens the purchasing screen for the container inside a built
     * task stack, with the default sound and auto-cancel. A null message falls back to the default
     * reorder text.
     */
    public void showReorderNotification(String identifier, String message) {

        Intent intent = new Intent(this, PurchasingActivity.class);
        intent.putExtra("container_id", identifier);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras, so tapping an older notification opens the most recent container ID.
        PendingIntent pendingIntent = NotificationUtils.createTaskStackBuilder(this, intent).getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Uses a fixed channel ID; no channel is created in this method.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "ralrovo_channel")
                        .setSmallIcon(R.mipmap.notification_material)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(message == null ? getResources().getString(R.string.reorder_humidity_pack_button_text) : message)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setSound(sound)
                        .setColor(getResources().getColor(R.color.bs_notification_color));

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // The fixed ID 11 makes each new reorder notification replace the previous one instead
            // of stacking.
            mNotificationManager.notify(11, mBuilder.build());
        }

    }


    private interface OnWriteFinishCallback {
        void onWriteFinish();
    }

}
