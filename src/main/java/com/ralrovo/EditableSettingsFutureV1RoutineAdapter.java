/*
 * Adapts a device's settings delegate to the V1 routine's editable-settings interface.
 * getEditableSettings checks that a delegate exists and that the sensor belongs to this device,
 * then returns an anonymous Settings. That object's getters ask the delegate on every call instead
 * of caching, while its validate method throws on out-of-range values.
 */
package com.ralrovo;

import androidx.annotation.NonNull;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.models.AccelerometerMode;
import io.ralrovo.sulley.routines.Editable;
import io.ralrovo.sulley.routines.V1Routine;
import io.ralrovo.sulley.sensor.Sensor;

/**
 * Hides the Settings object by forwarding the calls to the matching interface method.
 */
class EditableSettingsFutureV1RoutineAdapter implements Editable.Future<V1Routine.Settings> {

    @NonNull
    private final Device mDevice;

    /**
     * May be null, in which case getEditableSettings returns null, so any Settings object it does
     * return always has a delegate.
     */
    private final DeviceSettingsDelegate mDelegate;

    public EditableSettingsFutureV1RoutineAdapter(@NonNull Device device, DeviceSettingsDelegate delegate) {
        mDevice = device;
        mDelegate = delegate;
    }

    @Override
    public V1Routine.Settings getEditableSettings(Sensor sensor) {
        if (mDelegate == null) {
            return null;
        }

        // This is a reference comparison, so a sensor that is not the very instance held by the
        // device is rejected.
        if (sensor != mDevice.getSensor()) {
            Log.e("Critical issue: sensor and device mismatch for editable settings!");
            return null;
        }

        return new V1Routine.Settings() {

            @Override
            public AccelerometerMode getAccelerometerMode() {
                // Example: ACCELEROMETER_MODE_ACTIVITY_ONLY maps to MOTION, while a null from the
                // delegate reaches UNKNOWN just as an unmapped value does.
                Device.AccelerometerMode deviceAccelerometerMode = mDelegate.getAccelerometerMode(mDevice);
                if (deviceAccelerometerMode != null) {
                    switch (deviceAccelerometerMode) {
                        case ACCELEROMETER_MODE_OFF:
                            return AccelerometerMode.OFF;
                        case ACCELEROMETER_MODE_ACTIVITY_ONLY:
                            return AccelerometerMode.MOTION;
                        case ACCELEROMETER_MODE_ACTIVITY_AND_GFORCE:
                            return AccelerometerMode.MOTION_AND_IMPACT;
                        // in case new values are added and this method is not updated yet
                        // the AccelerometerMode.UNKNOWN will be returned
                        default:
                            break;
                    }
                }

                return AccelerometerMode.UNKNOWN;
            }

            @Override
            public Float getImpactThreshold() {
                return mDelegate.getImpactThreshold(mDevice);
            }

            @Override
            public Float getImpactThresholdTolerance() {
                // A constant that is not read from the delegate, so the tolerance check in
                // validate never throws.
                return 0.0625F;
            }

            @Override
            public Integer getHumidTempSamplingInterval() {
                return mDelegate.getHumidTempSamplingInterval(mDevice);
            }

            @Override
            public final void validate() throws Editable.Settings.InvalidSettingsException {
                // Null values are skipped, so a null interval passes while an interval of 0
                // throws; each getter is called twice, so the delegate is queried twice per check.
                if ((getHumidTempSamplingInterval() != null) && getHumidTempSamplingInterval() <= 0) {
                    throw new Editable.Settings.InvalidSettingsException();
                }

                if ((getImpactThreshold() != null) && getImpactThreshold() <= 0 /* in 'g' */) {
                    throw new Editable.Settings.InvalidSettingsException();
                }

                if ((getImpactThresholdTolerance() != null) && getImpactThresholdTolerance() < 0 /* in 'g' */) {
                    throw new Editable.Settings.InvalidSettingsException();
                }
            }

        };
    }

}
