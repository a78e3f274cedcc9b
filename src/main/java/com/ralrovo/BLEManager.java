/*
 * Connects devices through a SensorManager and starts the right work once each link is up.
 * connectToDevice records the requested connection mode under the sensor's serial number, gives
 * the sensor its own lifecycle listener and starts the connection. On connect or reconnect that
 * stored mode decides whether a data routine starts or registration runs; full and temporary
 * disconnects both stop the running routine. Routines are built per hardware version and wired to
 * the current data listener, editable listener and provider settings. The adapters get whatever
 * listeners are set when a routine is created, so set listeners before connecting.
 */
package com.ralrovo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.models.ManufacturerData;
import io.ralrovo.sulley.routines.RalrovoRoutineImpl;
import io.ralrovo.sulley.routines.Editable;
import io.ralrovo.sulley.routines.Routine;
import io.ralrovo.sulley.routines.RoutineConfig;
import io.ralrovo.sulley.routines.V1RoutineImpl;
import io.ralrovo.sulley.routines.V3RoutineImpl;
import io.ralrovo.sulley.routines.V4RoutineImpl;
import io.ralrovo.sulley.sensor.Sensor;
import io.ralrovo.sulley.sensor.SensorLifecycleListener;
import io.ralrovo.sulley.sensor.SensorManager;
import io.ralrovo.sulley.sensor.SensorManagerImpl;
import io.ralrovo.sulley.sensor.UhOhRemedyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of {@link iBLEManager}
 */
class BLEManager implements iBLEManager {
    /**
     * Maps a serial number to the last requested connection mode. connectToDevice and
     * startDefaultRoutine write it, and the lifecycle listener reads it on each connect and
     * reconnect. A second write for the same serial replaces the first.
     */
    private Map<String, Device.ConnectionMode> mSensorToModeMap = new HashMap<>();
    private SensorManager mSensorManager;
    private RegistrationManager mRegistrationManager;
    /**
     * Created once and only handed out by getRealtimeMode within this class.
     */
    private RealtimeMode mRealtimeMode = new RealtimeMode();
    private SettingsProvider mProvider;
    private RoutineConfig mRoutineConfig;

    private DataListener mDataListener;
    private Editable.Listener mEditableListener;

    /**
     * Initializes the underlying implementation and dependencies.
     *
     * @param context System context.
     * @param config  This defines the active configuration of the underlying BLE SDK.
     */
    BLEManager(Context context, Config config) {
        // The sensor manager's config is built from the supported device types and logger config;
        // SensorManagerImpl also receives the license key and state provider from the same Config.
        DefaultSensorManagerConfig sensorManagerConfig = new DefaultSensorManagerConfig(config.getSupportedDeviceTypes(), config.getLoggerConfig());
        mSensorManager = new SensorManagerImpl(context, sensorManagerConfig, config.getSweetBlueLicenseKey(), config.getStateProvider());
        mProvider = config.getSettingsProvider();
        mRegistrationManager = new RegistrationManager();
        mRoutineConfig = config.getRoutineConfig();
    }

    /**
     * Checks the version in a fixed order: version 1 first, then 3, then 4. A device matching none
     * of them makes this throw IllegalStateException, which propagates out of onConnected.
     */
    private Routine createRoutine(@NonNull final Device device) {
        Sensor sensor = device.getSensor();
        if (device.isVersion1()) {
            // Version 1 uses its own routine type and adapters; versions 3 and 4 share the
            // RalrovoRoutineImpl listener and settings adapters below.
            V1RoutineImpl v1Routine = new V1RoutineImpl(sensor);
            v1Routine.setListener(new DataListenerV1RoutineAdapter(sensor, mDataListener, mEditableListener));
            // Settings are read from the provider each time a routine is created, so a settings
            // change takes effect at the next connect or reconnect.
            v1Routine.setEditableSettingsFuture(new EditableSettingsFutureV1RoutineAdapter(device, mProvider.getSettings()));

            return v1Routine;
        } else {

            RalrovoRoutineImpl routine;
            if (device.isVersion3()) {
                routine = new V3RoutineImpl(sensor);
            } else if (device.isVersion4()) {
                routine = new V4RoutineImpl(sensor, mRoutineConfig);
            } else {
                throw new IllegalStateException("Invalid routine!");
            }

            routine.setListener(new DataListenerRalrovoRoutineAdapter(sensor, mDataListener, mEditableListener));
            routine.setEditableSettingsFuture(new EditableSettingsFutureAdapter(device, mProvider.getSettings()));
            return routine;
        }
    }

    /**
     * Runs on every connect and reconnect, so the software revision is refreshed from the sensor
     * each time. Default mode starts a routine, registration mode hands off to
     * RegistrationManager, OTAU mode throws IllegalStateException, and any other value does
     * nothing.
     */
    private void onConnected(@NonNull final Device device, Device.ConnectionMode connectionMode, @Nullable Callback callback) {
        // reassign the sensor software version
        device.setSoftwareRevision(device.getSensor().getVersion());

        switch (connectionMode) {
            case CONNECTION_MODE_DEFAULT:
                startDefaultRoutine(device);
                break;
            case CONNECTION_MODE_REGISTRATION:
                registerSensor(device, callback);
                break;
            case CONNECTION_MODE_OTAU:
                throw new IllegalStateException("No OTAU mode enabled!");
            default:
                break;
        }
    }

    /**
     * Only stops the routine and leaves the link alone, so a reconnect can start a fresh routine
     * through onConnected.
     */
    private void onDisconnect(@NonNull final Device device) {
        device.getSensor().stopRoutine();
    }

    /**
     * Wraps the caller's callback, which may be null. On failure the device is disconnected before
     * the failure is forwarded, so the caller sees onFailure only after the disconnect has been
     * requested.
     */
    private void registerSensor(final Device device, @Nullable final Callback callback) {
        mRegistrationManager.registerSensor(device, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                disconnectFromDevice(device, "Registration failure");

                if (callback != null) {
                    callback.onFailure(t);
                }
            }
        });
    }

    /**
     * Passes a null callback, so connect failures and registration results are not reported to the
     * caller.
     */
    @Override
    public void connectToDevice(@NonNull Device device, @NonNull Device.ConnectionMode connectionMode) {
        connectToDevice(device, connectionMode, null);
    }

    @Override
    public void disconnectFromDevice(@NonNull Device device, String reason) {
        // Looks the sensor up again by serial number instead of using device.getSensor(). Its
        // routine is stopped before the connection is dropped.
        Sensor sensor = mSensorManager.getSensorFromSerialNumber(device.getSerialNumber());
        sensor.stopRoutine();
        sensor.disconnect();
    }

    public DataListener getDataListener() {
        return mDataListener;
    }

    @Override
    public RealtimeMode getRealtimeMode() {
        return mRealtimeMode;
    }

    @Override
    public Sensor getSensorFromSerialNumber(@NonNull String serialNumber) {
        return mSensorManager.getSensorFromSerialNumber(serialNumber);
    }

    public Editable.Listener getmEditableListener() {
        return mEditableListener;
    }

    @Override
    public boolean isScanning() {
        return mSensorManager.isScanning();
    }

    public void setDataListener(DataListener dataListener) {
        mDataListener = dataListener;
    }

    public void setEditableListener(Editable.Listener editableListener) {
        mEditableListener = editableListener;
    }

    @Override
    public void setRemedyListener(@Nullable UhOhRemedyListener listener) {
        mSensorManager.setUhOhRemedyListener(listener);
    }

    public void setSensorLifecycleListener(SensorLifecycleListener sensorLifecycleListener) {
        mSensorManager.setListener(sensorLifecycleListener);
    }

    /**
     * Records the default mode, overwriting any registration mode. For example, if a device is
     * connected in registration mode and then startDefaultRoutine is called, a later reconnect
     * starts the default routine instead of registering again.
     */
    void startDefaultRoutine(@NonNull final Device device) {
        Device.ConnectionMode mode = Device.ConnectionMode.CONNECTION_MODE_DEFAULT;
        mSensorToModeMap.put(device.getSensor().getSerialNumber(), mode);
        Routine routine = createRoutine(device);
        device.getSensor().startRoutine(routine);
    }

    @Override
    public void startScanning() {
        mSensorManager.startScanning();
    }

    @Override
    public void stopScanning() {
        mSensorManager.stopScanning();
    }

    /**
     * Each call replaces the sensor's listener with one bound to this device and callback. The
     * mode is read from mSensorToModeMap at connect time rather than captured here, so a later
     * startDefaultRoutine changes what a reconnect does.
     */
    @Override
    public void connectToDevice(@NonNull final Device device, @NonNull Device.ConnectionMode connectionMode, @Nullable Callback callback) {
        // look up the sensor by serial number
        Sensor sensor = mSensorManager.getSensorFromSerialNumber(device.getSerialNumber());
        // map the sensor to the connection mode at connection time
        mSensorToModeMap.put(sensor.getSerialNumber(), connectionMode);
        // establish a new sensor listener
        sensor.setListener(new SensorLifecycleListener() {
            // Advertisements and failed disconnects are ignored by this listener.
            @Override
            public void sensorDidAdvertise(Sensor sensor, ManufacturerData manufacturerData, int rssi) {
            }

            @Override
            public void sensorDidConnect(@NonNull Sensor sensor) {
                Log.i(sensor.getSerialNumber() + " Did connect");

                Device.ConnectionMode mode = mSensorToModeMap.get(sensor.getSerialNumber());
                onConnected(device, mode, callback);
            }

            @Override
            public void sensorDidDisconnect(@NonNull Sensor sensor) {
                Log.i(sensor.getSerialNumber() + " Did disconnect");
                onDisconnect(device);
            }

            // A failed connection is reported only to the callback. The recorded mode stays in the
            // map.
            @Override
            public void sensorDidFailToConnect(@NonNull Sensor sensor) {
                if (callback != null) {
                    callback.onFailure(new IllegalStateException("Failed to connect"));
                }
            }

            @Override
            public void sensorDidFailToDisconnect(Sensor sensor) {
            }

            // Passes a null callback, so a registration that runs again after a reconnect reports
            // to no caller.
            @Override
            public void sensorDidReconnect(@NonNull Sensor sensor) {
                Log.i(sensor.getSerialNumber() + " Did reconnect");

                Device.ConnectionMode mode = mSensorToModeMap.get(sensor.getSerialNumber());
                onConnected(device, mode, null);
            }

            // Treated like a full disconnect: the routine is stopped and then started again by
            // onConnected when sensorDidReconnect fires.
            @Override
            public void sensorDidTemporarilyDisconnect(@NonNull Sensor sensor) {
                Log.i(sensor.getSerialNumber() + " Did temporarily disconnect");
                onDisconnect(device);
            }
        });
        // connect the sensor
        sensor.connect();
    }
}
