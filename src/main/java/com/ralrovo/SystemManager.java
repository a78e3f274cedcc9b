/*
 * Process-wide singleton that owns the configuration and the cloud, device, container, location
 * and optional Bluetooth managers. startWithConfig validates the config and copies it into the
 * holder's instance. It then builds and wires the managers, loads stored data when a user is
 * present, attaches sensors to devices, marks the instance ready and starts periodic cloud sync.
 * Until that call succeeds, shared() returns null, so the static helpers and any caller of
 * shared() depend on it having run.
 */
package com.ralrovo;

import android.content.Context;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.routines.Editable;
import io.ralrovo.sulley.sensor.Sensor;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public final class SystemManager implements Serializable {

    //  Private class members

    private static final long serialVersionUID = 1L;
    private static final String DATABASE_NAME = "database_ralrovo";
    private Config config = null;
    private Boolean ready = false;
    private Cloud cloud = null;
    private BLEManager BLEManager = null;
    private DeviceManager deviceManager = null;
    private ContainerManager containerManager = null;
    private LocationManager locationManager = null;
    /**
     * Static, so it can be set before startWithConfig. A link present at start is handed to the
     * container manager for recovery, but only when a user exists.
     */
    private static String otauDeepLink = null;

    /**
     * Context.getDir creates the private directory if needed. This needs a started manager, since
     * shared() is null before that.
     */
    static File applicationHiddenDocumentsDirectory() {
        return shared().getConfig().getContext().getDir("ralrovo", Context.MODE_PRIVATE);
    }

    public static String getOTAUDeepLink() {
        return otauDeepLink;
    }

    public static void setOTAUDeepLink(String deepLink) {
        otauDeepLink = deepLink;
    }

    /**
     * The instance is created when SystemManagerHolder is first initialized; the tracker flag
     * hides it until startWithConfig has run.
     */
    public static SystemManager shared() {
        return SystemManagerTracker.started ? SystemManagerHolder.INSTANCE : null;
    }

    /**
     * Runs at most once: after a successful start, further calls return at once. A failed
     * validation leaves started false, so the call can be repeated.
     */
    public static void startWithConfig(Config config) {
        Log.d("SystemManager: Started");

        if (SystemManagerTracker.started) {
            return;
        }

        if (config == null) {
            Log.e("SystemManager: Config object missing. Terminating early.");
            return;
        } else if (!(config instanceof Config)) {
            Log.e("SystemManager: Config cannot be inherited. Terminating early.");
            return;
        } else if (config.getContext() == null) {
            Log.e("SystemManager: Missing context.  Terminating early.");
            return;
        } else if (config.getAccountTag() == null) {
            Log.e("SystemManager: Missing account tag.  Terminating early.");
            return;
        } else if (config.getLoggerConfig() == null) {
            Log.e("SystemManager: Missing logger config.  Terminating early.");
            return;
        }

        // Configure the logging
        Log.configure(config.getLoggerConfig());

        Config configCopy = new Config(config);
        SystemManager systemManager = SystemManagerHolder.INSTANCE;
        // started is set before the managers are constructed, so shared() already returns this
        // instance while they are built. config is assigned on the next line, before any manager
        // exists.
        SystemManagerTracker.started = true;

        systemManager.config = configCopy;
        systemManager.cloud = new Cloud();
        systemManager.deviceManager = new DeviceManager();
        systemManager.containerManager = new ContainerManager(config.getContext());
        systemManager.locationManager = new LocationManager(config.getContext(), config.getLocationManagerConfig());

        // Stored devices and containers are loaded only when the cloud has a user.
        if (systemManager.getCloud().getUser() != null) {
            systemManager.deviceManager.loadDevices();
            systemManager.containerManager.loadContainers();
            systemManager.locationManager.initialize();

            if (getOTAUDeepLink() != null) {
                systemManager.containerManager.handleOTAUDeepLinkRecovery(getOTAUDeepLink());
            }
        }


        // Listeners are attached first. Then each device is given whatever sensor the BLE manager
        // returns for its serial number.
        if (systemManager.config.getBLESupported()) {
            systemManager.BLEManager = new BLEManager(config.getContext(), systemManager.config);
            systemManager.BLEManager.setDataListener(new DefaultDataListener(systemManager.deviceManager));
            systemManager.BLEManager.setEditableListener(new Editable.Listener() {
                @Override
                public void didConfirmEditableSettings(Sensor sensor) {
                    Log.i("Confirmed Editable Settings");

                    // Both editable callbacks resolve the device from the sensor and broadcast the
                    // outcome with its container, when it has one. They then forward to the
                    // device's own settingsListener if it is set.
                    Device device = systemManager.deviceManager.getDeviceFromSensor(sensor);
                    if (device != null && device.getContainer() != null) {
                        BroadcastManager.sendBroadcast(BroadcastActions.CONTAINER_EDITABLE_SETTINGS_CONFIRMED, device.getContainer(), "00002a23-0000-1000-8000-00805f9b34fb", null);
                    }
                    if (device != null && device.getWriteController().settingsListener != null) {
                        device.getWriteController().settingsListener.didConfirmEditableSettings(sensor);
                    }
                }

                @Override
                public void didFailConfirmEditableSettings(Sensor sensor) {
                    Log.i("Failed to confirm Editable Settings");

                    Device device = systemManager.deviceManager.getDeviceFromSensor(sensor);
                    if (device != null && device.getContainer() != null) {
                        BroadcastManager.sendBroadcast(BroadcastActions.CONTAINER_EDITABLE_SETTINGS_FAILED, device.getContainer(), "00002a23-0000-1000-8000-00805f9b34fb", null);
                    }
                    if (device != null && device.getWriteController().settingsListener != null) {
                        device.getWriteController().settingsListener.didFailConfirmEditableSettings(sensor);
                    }
                }
            });

            systemManager.BLEManager.setSensorLifecycleListener(new SensorLifecycleAdapter(systemManager.deviceManager));
            systemManager.BLEManager.setRemedyListener(config.getRemedyListener());

            List<Device> devices = systemManager.deviceManager.getDevices();
            for (Device device : devices) {
                Sensor sensor = systemManager.BLEManager.getSensorFromSerialNumber(device.getSerialNumber());
                device.setSensor(sensor);
            }
        }

        // ready becomes true only after BLE setup and before sync starts.
        systemManager.ready = true;

        // Periodic sync starts only when a user exists, using the refresh rate from the config.
        if (systemManager.getCloud().getUser() != null) {
            SyncManager syncManager = systemManager.getCloud().getSyncManager();
            syncManager.setCloudRefreshRate(config.getCloudRefreshRate());
            syncManager.start();

            systemManager.config.getBLESupported();
        }
    }

    private static class SystemManagerHolder {
        public static final SystemManager INSTANCE = new SystemManager();
    }

    private static class SystemManagerTracker {
        /**
         * Set to true only by startWithConfig.
         */
        public static Boolean started = false;
    }

    public static String getVersion() {
        return "2.7.4";
    }

    BLEManager getBLEManager() {
        return this.BLEManager;
    }

    public Cloud getCloud() {
        return this.cloud;
    }

    public Config getConfig() {
        return this.config;
    }

    public ContainerManager getContainerManager() {
        return containerManager;
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public LocationManager getLocationManager() {
        return this.locationManager;
    }

    /**
     * Null when BLE is unsupported, because the BLE manager is created only for supported configs.
     */
    public RealtimeMode getRealtimeMode() {
        return getBLEManager() != null ? getBLEManager().getRealtimeMode() : null;
    }


    public Boolean isReady() {
        return this.ready;
    }

    /**
     * Deserialization yields the running singleton rather than a new copy, or null if the manager
     * has not been started.
     */
    protected Object readResolve() {
        return shared();
    }

    // Constructors

    private SystemManager() {
        super();
    }
}
