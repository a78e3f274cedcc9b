package io.ralrovo.sulley.routines;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.mappers.BufferMapper;
import io.ralrovo.sulley.mappers.DateMapper;
import io.ralrovo.sulley.mappers.HumidTempBufferMapper;
import io.ralrovo.sulley.mappers.ImpactBufferMapper;
import io.ralrovo.sulley.mappers.MotionBufferMapper;
import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.Sample;
import io.ralrovo.sulley.models.Status;
import io.ralrovo.sulley.sensor.Sensor;
import io.ralrovo.sulley.utilities.Uuids;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The V3/V4 routine. Starting sets the sensor's clock, reads status and battery, checks the
 * editable settings and empties the sensor's three buffers; after that, each status the sensor
 * notifies with its new-data bit (bit 7) set empties them again.
 *
 * A buffer is emptied in rounds: its size characteristic gives the number of records waiting, its
 * buffer characteristic returns the oldest of them, and writing the number of records read to the
 * size characteristic makes the sensor drop those, until the size reads 0.
 */
public abstract class RalrovoRoutineImpl extends AbstractRoutine<RalrovoRoutine.Listener> implements RalrovoRoutine {

    /**
     * Masks getStatus(): a status of 0x85 has it set, 0x05 does not.
     */
    private static final int NEW_DATA_BIT = 0x80;

    /**
     * Each buffer keeps its own emptying flag, so the three are emptied side by side, their
     * requests interleaved in the sensor's queue.
     */
    private final Buffer<?> mHumidTempBuffer = new Buffer<>(Uuids.v3.HUMID_TEMP_BUFFER_CHARACTERISTIC,
            Uuids.v3.HUMID_TEMP_BUFFER_SIZE_CHARACTERISTIC, new HumidTempBufferMapper(),
            samples -> mListener.didGetHumidTempSamples(samples), () -> mListener.didClearHumidTempBuffer());
    private final Buffer<?> mImpactBuffer = new Buffer<>(Uuids.v3.IMPACT_BUFFER_CHARACTERISTIC,
            Uuids.v3.IMPACT_BUFFER_SIZE_CHARACTERISTIC, new ImpactBufferMapper(),
            samples -> mListener.didGetImpactSamples(samples), () -> mListener.didClearImpactBuffer());
    private final Buffer<?> mMotionBuffer = new Buffer<>(Uuids.v3.MOTION_BUFFER_CHARACTERISTIC,
            Uuids.v3.MOTION_BUFFER_SIZE_CHARACTERISTIC, new MotionBufferMapper(),
            samples -> mListener.didGetMotionSamples(samples), () -> mListener.didClearMotionBuffer());

    /**
     * V3 and V4 differ in their service only; the characteristics are the same.
     */
    RalrovoRoutineImpl(Sensor sensor, UUID service) {
        super(sensor, service, Uuids.v3.BLINK_CHARACTERISTIC, Uuids.v3.STATUS_CHARACTERISTIC,
                Uuids.v3.HUMID_TEMP_SAMPLING_INTERVAL_CHARACTERISTIC, Uuids.v3.ACCELEROMETER_MODE_CHARACTERISTIC,
                Uuids.v3.IMPACT_THRESHOLD_CHARACTERISTIC);
    }

    @Override
    public void start() {
        try {
            // Queued first, so the time write reaches the sensor ahead of every request below; a
            // failed write goes to reportFailure and the start goes on.
            write(Uuids.v3.TIME_SYNC_CHARACTERISTIC, new DateMapper().toBytes(new Date()), this::reportFailure);
        } catch (MapperException e) {
            // An unencodable time is only logged; the start goes on without setting the clock.
            Log.e("Cannot encode the time for " + mSensor.getSerialNumber());
        }
        // Subscribed after this read is queued, so the first status arrives before any
        // notification.
        read(mStatus, this::onStatus);
        subscribe(mStatus, (success, value) -> {
            Status status = onStatus(success, value);
            // A null status never triggers emptying.
            if (status != null && (status.getStatus() & NEW_DATA_BIT) != 0) {
                // An emptying already under way is not restarted; its remaining rounds pick up the
                // new records.
                readBuffers();
            }
        });
        readBattery();
        checkEditableSettings();
        // Records waiting before the subscription are emptied here, as no notification may come
        // for them.
        readBuffers();
    }

    @Override
    public boolean readHumidTemp() {
        // True also when the buffer is already being emptied; no new request is sent then.
        return mHumidTempBuffer.empty();
    }

    private void readBuffers() {
        mHumidTempBuffer.empty();
        mImpactBuffer.empty();
        mMotionBuffer.empty();
    }

    /**
     * Hands one decoded batch to the listener method for that sample type.
     */
    private interface Delivery<T> {
        void deliver(List<T> samples);
    }

    /**
     * One buffer of the sensor; a second request while it is being emptied is covered by the
     * rounds still to come.
     */
    private final class Buffer<T extends Sample> {
        private final UUID mData;
        private final UUID mSize;
        private final BufferMapper<T> mMapper;
        private final Delivery<T> mDelivery;
        private final Runnable mCleared;
        /**
         * True from the first size read until a round ends on size 0 or a failure; while true,
         * empty() sends nothing.
         */
        private boolean mEmptying;

        Buffer(UUID data, UUID size, BufferMapper<T> mapper, Delivery<T> delivery, Runnable cleared) {
            mData = data;
            mSize = size;
            mMapper = mapper;
            mDelivery = delivery;
            mCleared = cleared;
        }

        boolean empty() {
            if (!mEmptying) {
                // Stays false when the read cannot be queued, so the next call tries again.
                mEmptying = read(mSize, this::onSize);
            }
            return mEmptying;
        }

        private void onSize(boolean success, byte[] value) {
            // A failed size read is reported and ends the emptying, so a later request can start
            // over.
            if (!success || value == null) {
                reportFailure(false, null);
                mEmptying = false;
            } else if (littleEndian(value) == 0 || !read(mData, this::onData)) {
                mEmptying = false;
            }
        }

        private void onData(boolean success, byte[] value) {
            List<T> samples;
            try {
                // A failed or empty read takes the same path as undecodable data.
                if (!success || value == null) {
                    throw new MapperException.InvalidData();
                }
                samples = mMapper.fromBytes(value);
            } catch (MapperException e) {
                // Nothing is written to the size characteristic, so the sensor keeps these records
                // for a later emptying.
                reportFailure(false, null);
                mEmptying = false;
                return;
            }
            // An empty list is not delivered, but its records still count as read below.
            if (!samples.isEmpty()) {
                mDelivery.deliver(samples);
            }
            // With 8-byte records, a 96-byte value gives 12; a trailing partial record is not
            // counted.
            int records = value.length / mMapper.getSubsampleByteMapper().expectedReadLength();
            // Writing the count makes the sensor drop these records, and happens only after they
            // decoded.
            if (!write(mSize, littleEndian16(records), this::onDropped)) {
                mEmptying = false;
            }
        }

        private void onDropped(boolean success, byte[] value) {
            if (!success) {
                reportFailure(false, null);
                mEmptying = false;
                return;
            }
            // Runs after every round, not once per emptying.
            mCleared.run();
            // Next round: the size is read again until it is 0.
            if (!read(mSize, this::onSize)) {
                mEmptying = false;
            }
        }
    }
}
