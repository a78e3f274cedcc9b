package io.ralrovo.sulley.routines;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.mappers.BatteryMapper;
import io.ralrovo.sulley.mappers.BlinkMapper;
import io.ralrovo.sulley.mappers.ByteMapper;
import io.ralrovo.sulley.mappers.ImpactThresholdMapper;
import io.ralrovo.sulley.mappers.StatusMapper;
import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.AccelerometerMode;
import io.ralrovo.sulley.models.BatterySample;
import io.ralrovo.sulley.models.Status;
import io.ralrovo.sulley.sensor.Sensor;

import java.util.Arrays;
import java.util.UUID;

/**
 * What the version 1 and the V3/V4 routines share: requests whose results are dropped once the
 * routine is stopped, status and battery reads, blinking and the editable settings.
 *
 * Byte formats that no mapper covers: the sampling interval is a count of seconds and the buffer
 * sizes a count of records, both unsigned little-endian (written in two bytes); the accelerometer
 * mode is one byte, 0 off, 1 motion, 2 motion and impact; the battery level is the standard
 * Battery Service characteristic.
 */
abstract class AbstractRoutine<L extends V1Routine.Listener> implements Routine<L>, Editable, Blink, Realtime.HumidTemp, Realtime.Battery {

    /**
     * The 16-bit ids 0x180F and 0x2A19 in the Bluetooth base UUID; they lie outside mService, so
     * readBattery reads them directly instead of through read().
     */
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL_CHARACTERISTIC = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    final Sensor mSensor;
    final UUID mStatus;
    /**
     * Called from request callbacks without a null check, so it must be set before any request is
     * made.
     */
    L mListener;
    private final UUID mService;
    private final UUID mBlink;
    private final UUID mSamplingInterval;
    private final UUID mAccelerometerMode;
    private final UUID mImpactThreshold;
    private Editable.Future<? extends Editable.Settings> mSettingsFuture;
    private boolean mStopped;

    AbstractRoutine(Sensor sensor, UUID service, UUID blink, UUID status, UUID samplingInterval, UUID accelerometerMode, UUID impactThreshold) {
        mSensor = sensor;
        mService = service;
        mBlink = blink;
        mStatus = status;
        mSamplingInterval = samplingInterval;
        mAccelerometerMode = accelerometerMode;
        mImpactThreshold = impactThreshold;
    }

    @Override
    public void setListener(L listener) {
        mListener = listener;
    }

    /**
     * Without a future, or when it offers no settings, the check confirms at once.
     */
    public void setEditableSettingsFuture(Editable.Future<? extends Editable.Settings> settingsFuture) {
        mSettingsFuture = settingsFuture;
    }

    @Override
    public void stop() {
        // Requests already queued still run; only their results are dropped, by guard.
        mStopped = true;
    }

    @Override
    public boolean blink(int times) {
        try {
            // A count the mapper rejects gives false without telling the listener; a failed write
            // does tell it.
            return write(mBlink, new BlinkMapper().toBytes(times), this::reportFailure);
        } catch (MapperException e) {
            return false;
        }
    }

    @Override
    public boolean readBattery() {
        return request(mSensor.read(BATTERY_SERVICE, BATTERY_LEVEL_CHARACTERISTIC, guard((success, value) -> {
            BatterySample sample = decode(new BatteryMapper(), success, value);
            if (sample != null) {
                mListener.didGetBatterySample(sample);
            }
        })));
    }

    @Override
    public void checkEditableSettings() {
        Editable.Settings settings = mSettingsFuture == null ? null : mSettingsFuture.getEditableSettings(mSensor);
        if (settings == null) {
            mListener.didConfirmEditableSettings(mSensor);
            return;
        }
        // The check holds one pending count of its own until done(true) below, so a setting synced
        // early cannot report before every setting has started.
        SettingsCheck check = new SettingsCheck();
        try {
            settings.validate();
            Integer interval = settings.getHumidTempSamplingInterval();
            if (interval != null) {
                // E.g. 300 seconds gives {0x2C, 0x01}; only the low 16 bits are written.
                byte[] wanted = littleEndian16(interval);
                check.sync(mSamplingInterval, wanted, current -> Arrays.equals(current, wanted));
            }
            AccelerometerMode mode = settings.getAccelerometerMode();
            // UNKNOWN is never written.
            if (mode != null && mode != AccelerometerMode.UNKNOWN) {
                // Counting from OFF maps off, motion, and motion and impact to 0, 1 and 2, as long
                // as those constants keep this order after OFF.
                byte[] wanted = new byte[]{(byte) (mode.ordinal() - AccelerometerMode.OFF.ordinal())};
                check.sync(mAccelerometerMode, wanted, current -> Arrays.equals(current, wanted));
            }
            Float threshold = settings.getImpactThreshold();
            if (threshold != null) {
                ImpactThresholdMapper mapper = new ImpactThresholdMapper();
                // A read value within the tolerance of the wanted one counts as set; with no
                // tolerance it must decode to exactly the threshold.
                float tolerance = settings.getImpactThresholdTolerance() == null ? 0 : settings.getImpactThresholdTolerance();
                check.sync(mImpactThreshold, mapper.toBytes(threshold),
                        current -> Math.abs(mapper.fromBytes(current) - threshold) <= tolerance);
            }
        } catch (Editable.Settings.InvalidSettingsException | MapperException e) {
            Log.e("Invalid editable settings for " + mSensor.getSerialNumber());
            // Set directly so that the final done(true) reports failure.
            check.mFailed = true;
        }
        // Releases the check's own count; reports now if no setting is still pending.
        check.done(true);
    }

    boolean read(UUID characteristic, Sensor.GattCallback callback) {
        return request(mSensor.read(mService, characteristic, guard(callback)));
    }

    boolean write(UUID characteristic, byte[] value, Sensor.GattCallback callback) {
        return request(mSensor.write(mService, characteristic, value, guard(callback)));
    }

    boolean subscribe(UUID characteristic, Sensor.GattCallback callback) {
        return request(mSensor.subscribe(mService, characteristic, guard(callback)));
    }

    /**
     * Reports a status read or notified by the sensor and returns it, or null if there was none.
     */
    Status onStatus(boolean success, byte[] value) {
        Status status = decode(new StatusMapper(), success, value);
        if (status != null) {
            mListener.didGetStatus(status);
        }
        return status;
    }

    /**
     * Null, after telling the listener, when the request failed or the bytes do not decode.
     */
    <T> T decode(ByteMapper<T> mapper, boolean success, byte[] value) {
        if (success && value != null) {
            try {
                return mapper.fromBytes(value);
            } catch (MapperException e) {
                Log.e("Invalid data from " + mSensor.getSerialNumber() + ": " + e.getClass().getSimpleName());
            }
        }
        // Reached on a failed request, a missing value or bytes that do not decode; the listener
        // hears of each.
        mListener.didEncounterError();
        return null;
    }

    void reportFailure(boolean success, byte[] value) {
        // A successful write needs no report; its value is ignored.
        if (!success) {
            mListener.didEncounterError();
        }
    }

    /**
     * Unsigned little-endian value of up to four bytes; null or empty gives 0.
     */
    static int littleEndian(byte[] value) {
        int result = 0;
        // Walks from the last, most significant byte down; e.g. {0x2C, 0x01} gives 300. Bytes past
        // four are ignored, and four with the top bit set give a negative int.
        for (int i = value == null ? -1 : Math.min(value.length, 4) - 1; i >= 0; i--) {
            // The mask keeps a byte such as 0x80 from sign-extending into the higher bits.
            result = (result << 8) | (value[i] & 0xFF);
        }
        return result;
    }

    static byte[] littleEndian16(int value) {
        // The low byte comes first; bits above 16 are dropped.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    private boolean request(boolean queued) {
        // False means the request was not queued, which is logged as the sensor not being
        // connected.
        if (!queued) {
            Log.e("Sensor " + mSensor.getSerialNumber() + " is not connected");
        }
        return queued;
    }

    private Sensor.GattCallback guard(Sensor.GattCallback callback) {
        // Every read, write and subscribe goes through this, so nothing reaches the listener once
        // mStopped is set.
        return (success, value) -> {
            if (!mStopped) {
                callback.onResult(success, value);
            }
        };
    }

    private interface Matcher {
        boolean matches(byte[] current) throws MapperException;
    }

    /**
     * Counts the settings still being synced; the last done(true) of checkEditableSettings stands
     * for the check itself, so the result is reported once, when every setting is through.
     */
    private final class SettingsCheck {
        /**
         * Starts at 1 for the check itself; each sync adds one.
         */
        private int mPending = 1;
        private boolean mFailed;

        void sync(UUID characteristic, byte[] wanted, Matcher matcher) {
            mPending++;
            // A failed read and a mismatch both lead to a write; a setting fails at once only when
            // a request cannot be queued.
            if (!read(characteristic, (success, current) -> {
                if (success && matches(matcher, current)) {
                    done(true);
                } else if (!write(characteristic, wanted, (written, value) -> done(written))) {
                    done(false);
                }
            })) {
                done(false);
            }
        }

        void done(boolean success) {
            mFailed |= !success;
            // Reaches zero exactly once, so the listener is told exactly once.
            if (--mPending == 0) {
                if (mFailed) {
                    mListener.didFailConfirmEditableSettings(mSensor);
                } else {
                    mListener.didConfirmEditableSettings(mSensor);
                }
            }
        }

        private boolean matches(Matcher matcher, byte[] current) {
            try {
                // A missing value counts as a mismatch and is written.
                return current != null && matcher.matches(current);
            } catch (MapperException e) {
                return false;
            }
        }
    }
}
