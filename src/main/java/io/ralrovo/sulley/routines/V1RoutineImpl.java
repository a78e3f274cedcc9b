package io.ralrovo.sulley.routines;

import io.ralrovo.sulley.mappers.V1HumidTempMapper;
import io.ralrovo.sulley.mappers.V1ImpactMapper;
import io.ralrovo.sulley.mappers.V1MotionMapper;
import io.ralrovo.sulley.models.HumidTempSample;
import io.ralrovo.sulley.models.ImpactSample;
import io.ralrovo.sulley.models.MotionSample;
import io.ralrovo.sulley.sensor.Sensor;
import io.ralrovo.sulley.utilities.Uuids;

import java.util.Collections;

/**
 * The version 1 routine. The sensor sends each reading as a notification of its own
 * characteristic, so starting subscribes to them and reads status and battery and checks the
 * editable settings. Writing 1 to the realtime characteristic asks for realtime readings.
 */
public class V1RoutineImpl extends AbstractRoutine<V1Routine.Listener> implements V1Routine {

    public V1RoutineImpl(Sensor sensor) {
        super(sensor, Uuids.v1.RALROVO_SERVICE, Uuids.v1.BLINK_CHARACTERISTIC, Uuids.v1.STATUS_CHARACTERISTIC,
                Uuids.v1.HUMID_TEMP_SAMPLING_INTERVAL_CHARACTERISTIC, Uuids.v1.ACCELEROMETER_MODE_CHARACTERISTIC,
                Uuids.v1.IMPACT_THRESHOLD_CHARACTERISTIC);
    }

    @Override
    public void start() {
        // Each notification carries one reading; one that does not decode is not delivered.
        subscribe(Uuids.v1.HUMID_TEMP_CHARACTERISTIC, this::onHumidTemp);
        subscribe(Uuids.v1.IMPACT_CHARACTERISTIC, (success, value) -> {
            // A null sample means a failed or undecodable notification, and nothing is delivered.
            ImpactSample sample = decode(new V1ImpactMapper(), success, value);
            if (sample != null) {
                mListener.didGetImpactSamples(Collections.singletonList(sample));
            }
        });
        subscribe(Uuids.v1.MOTION_CHARACTERISTIC, (success, value) -> {
            MotionSample sample = decode(new V1MotionMapper(), success, value);
            if (sample != null) {
                mListener.didGetMotionSamples(Collections.singletonList(sample));
            }
        });
        // Subscribed before the first read is queued, so status changes after that read are heard.
        subscribe(mStatus, this::onStatus);
        read(mStatus, this::onStatus);
        readBattery();
        checkEditableSettings();
    }

    /**
     * Turns realtime mode on, then reads the current humidity and temperature.
     */
    @Override
    public boolean readHumidTemp() {
        // The read is queued only if the write was; the FIFO queue sends the write first. False if
        // either fails, though the write may already be queued.
        return write(Uuids.v1.REALTIME_CHARACTERISTIC, new byte[]{1}, this::reportFailure)
                && read(Uuids.v1.HUMID_TEMP_CHARACTERISTIC, this::onHumidTemp);
    }

    /**
     * Serves both the subscription and the on-demand read.
     */
    private void onHumidTemp(boolean success, byte[] value) {
        HumidTempSample sample = decode(new V1HumidTempMapper(), success, value);
        if (sample != null) {
            mListener.didGetHumidTempSamples(Collections.singletonList(sample));
        }
    }
}
