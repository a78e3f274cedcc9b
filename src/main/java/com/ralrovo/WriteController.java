package com.ralrovo;

import com.ralrovo.exception.DeviceWriteException;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.routines.Blink;
import io.ralrovo.sulley.routines.Editable;
import io.ralrovo.sulley.routines.Realtime;
import io.ralrovo.sulley.routines.Routine;
import io.ralrovo.sulley.sensor.Sensor;

/**
 *  Controller for writing data to the BLE device
 */

public final class WriteController {

    private Device device = null;

    /**
     * Hears the sensor's answer to the last syncSettings; SystemManager's editable listener hands
     * the answer on to it.
     */
    Editable.Listener settingsListener;

    WriteController(Device device) {
        this.device = device;
    }

    /**
     * Blink a Condor/Eagle device
     * @param blinkTimes The number of times to blink the device
     * @param callback callback executed on success or failure
     */
    public void blink(final int blinkTimes, final Callback callback) {
        this.blink(blinkTimes, null, callback);
    }

    /**
     * Blink a Hawk Device
     * @param blinkTimes The number of times to blink the device
     * @param beforeCallback callback executed before the write is attempted
     * @param afterCallback callback executed on success or failure after write attempt
     */
    public void blink(final int blinkTimes, final WritePendingCallback beforeCallback, final Callback afterCallback) {

        // Every failure path reports to afterCallback, so it must not be null; beforeCallback is
        // never called here.
        if (device.getSensor() == null) {
            afterCallback.onFailure(new DeviceWriteException(null));
            return;
        } else if (device.getSensor().getRoutine() == null) {
            afterCallback.onFailure(new DeviceWriteException(null));
            return;
        }

        Routine _routine = device.getSensor().getRoutine();

        if (_routine instanceof Blink) {
            boolean success = ((Blink) _routine).blink(blinkTimes);

            // The blink result decides whether afterCallback reports success or failure.
            if (!success) {
                afterCallback.onFailure(new DeviceWriteException(null));
            } else {
                afterCallback.onSuccess();
            }

        } else {
            afterCallback.onFailure(new DeviceWriteException(null));
        }
    }

    /**
     * Synchronize the local and remote alarm limit values for temperature and humidity. If the values differ, the remote value will take precedence.
     *
     * Eagle Devices Only
     */
    public void syncSettings() {
        this.syncSettings(null);
    }

    /**
     * Synchronize the local and remote alarm limit values for temperature and humidity. If the values differ, the remote value will take precedence.
     *
     * Eagle Devices Only
     * @param callback executed on success or failure
     */
    public void syncSettings(final Callback callback) {

        // Like blink, a missing sensor is reported as a failure through the optional callback.
        Sensor _sensor = this.device.getSensor();
        if (_sensor == null) {
            if (callback != null) {
                callback.onFailure(new DeviceWriteException(null));
            }
            return;
        }
        Routine _routine = _sensor.getRoutine();

        // The callback hears when the device confirms or rejects the settings.
        if (_routine instanceof Editable) {
            settingsListener = createSettingsListener(callback);
            ((Editable) _routine).checkEditableSettings();

        } else {
            if (callback != null) {
                callback.onFailure(new Exception("asdf"));
            }
        }
    }

    /**
     * Write the environmental alarm limits (min temp, max temp, min humid, max humid) (Eagle devices only).
     * Not implemented: always reports failure.
     * @param lowTempLimit The LOW alarm limit value for temperature
     * @param highTempLimit The HIGH alarm limit value for temperature
     * @param lowHumidLimit The LOW alarm limit value for humidity
     * @param highHumidLimit The HIGH alarm limit value for humidity
     * @param callback callback executed on success or failure
     */
    public void writeEnvironmentalAlarmLimits(float lowTempLimit, float highTempLimit, float lowHumidLimit, float highHumidLimit, final Callback callback) {

        if(callback != null) {
            callback.onFailure(new IllegalStateException("Not implemented!"));
        }

    }

    /**
     * Write the environmental alert interval (Eagle devices only).
     * Not implemented: always reports failure.
     * @param hoursInterval The number of hours that must elapse between environmental alarm alerts (notifications)
     * @param callback callback executed on success or failure
     */
    public void writeEnvironmentalAlertInterval(int hoursInterval, final Callback callback) {

        if(callback != null) {
            callback.onFailure(new IllegalStateException("Not implemented!"));
        }

    }

    /**
     * Place device in realtime mode (this method can check sensor realtime permissions) (Eagle devices only)
     * <p>
     * @param callback callback executed on success or failure
     */
    public void writeRealtimeMode(final Callback callback) {

        // callback is dereferenced on every path, so it must not be null, unlike the write methods
        // that check for null.
        if(device.getSensor() == null) {
            callback.onFailure(new DeviceWriteException(null));
        }
        else if(device.getSensor().getRoutine() == null) {
            callback.onFailure(new DeviceWriteException(null));
        }
        else {
            Routine _routine = device.getSensor().getRoutine();

            if (_routine instanceof Realtime.HumidTemp) {
                // Realtime mode is started through readHumidTemp; its boolean result decides which
                // callback runs.
                boolean success = ((Realtime.HumidTemp) _routine).readHumidTemp();

                if (!success) {
                    callback.onFailure(new DeviceWriteException(null));
                } else {
                    callback.onSuccess();
                }
            } else {
                callback.onFailure(new DeviceWriteException(null));
            }
        }
    }

    /**
     * Writes registration data to the characteristic matching the device version
     * @param data The data to write to the characteristic
     * @param callback A callback for success or failure
     */
    void writeRegistration(byte[] data, final Callback callback) {

        String CHARACTERISTIC_UUID;

        // Version 3 and 4 devices use one registration characteristic; every other version uses
        // the second one.
        if (device.isVersion4() || device.isVersion3()) {
            CHARACTERISTIC_UUID = "5030c5a0-3e9d-11e6-ac61-9e71128cae77";
        } else {
            CHARACTERISTIC_UUID = "6e01a5c0-3630-11e5-97c0-0002a5d5c51b";
        }

        writeDataToCharacteristic(data, CHARACTERISTIC_UUID, callback);
    }

    /**
     * Write data to BLE characteristic
     * @param data Data to write
     * @param characteristicUUID Characteristic UUID
     * @param callback callback executed on success or failure
     */
    private void writeDataToCharacteristic(byte[] data, String characteristicUUID, final Callback callback) {
        // Null serviceUUID and beforeCallback are passed through; the full overload ignores every
        // argument except afterCallback.
        writeDataToCharacteristic(data, null, characteristicUUID, null, callback);
    }

    /**
     * Write data to BLE characteristic
     * @param data Data to write
     * @param characteristicUUID Characteristic UUID

     * @param beforeCallback callback executed before write is completed
     * @param afterCallback callback executed on success or failure
     */
    private void writeDataToCharacteristic(byte[] data, String characteristicUUID, final WritePendingCallback beforeCallback, final Callback afterCallback) {
        writeDataToCharacteristic(data, null, characteristicUUID, beforeCallback, afterCallback);
    }

    /**
     * Write data to BLE characteristic. Currently always reports failure.
     * @param data Data to write
     * @param serviceUUID Service UUID
     * @param characteristicUUID Characteristic UUID
     * @param beforeCallback callback executed before write is attempted
     * @param afterCallback callback executed on success or failure
     */
    void writeDataToCharacteristic(byte[] data, String serviceUUID, String characteristicUUID, final WritePendingCallback beforeCallback, final Callback afterCallback) {
        if (afterCallback != null) {
            afterCallback.onFailure(new DeviceWriteException(null));
        }
    }

    /** Custom {@link Editable.Listener}, handling the {@link Editable.Listener#didConfirmEditableSettings(Sensor)}
     * and {@link Editable.Listener#didFailConfirmEditableSettings(Sensor)} events.
     */
    private Editable.Listener createSettingsListener(final Callback callback) {
        // The listener forwards device confirmation or rejection to the optional callback, once.
        return new Editable.Listener() {

            @Override
            public void didConfirmEditableSettings(Sensor sensor) {
                settingsListener = null;

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void didFailConfirmEditableSettings(Sensor sensor) {
                settingsListener = null;

                Log.e("On fail confirm editable settings");

                if (callback != null) {
                    callback.onFailure(new Exception("On fail confirm editable settings"));
                }
            }
        };
    }

}
