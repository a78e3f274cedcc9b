/*
 * Runs three requests in a chain, each started from the callback of the one before: status read,
 * key write, key read-back. Every callback first checks the stop flag, so results that arrive
 * after stop reach no listener. A request that cannot be sent, or an answer that cannot be
 * decoded, is reported as an error. A refused write or a different key read back counts as a
 * failed registration.
 */
package io.ralrovo.sulley.routines;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.mappers.RegistrationMapper;
import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.sensor.Sensor;

import java.util.Random;
import java.util.UUID;

/**
 * Registers a sensor in its linking window. A sensor whose status has the unlinkable bit (bit 3)
 * set refuses; otherwise a random key is written to the registration characteristic and read
 * back, and the sensor is registered when it returns that key.
 */
public class RegistrationRoutineImpl implements RegistrationRoutine {

    /**
     * Tested on the first status byte only; for example, a first byte of 0x0C has it set and 0x04
     * does not.
     */
    private static final int UNLINKABLE_BIT = 0x08;

    private final Sensor mSensor;
    private final UUID mService;
    private final UUID mRegistration;
    private final UUID mStatus;
    /**
     * Picked once for each routine object, so restarting the same routine writes the same key
     * again.
     */
    private final int mKey = new Random().nextInt();
    private final RegistrationMapper mMapper = new RegistrationMapper();
    private Listener mListener;
    /**
     * Cleared by start and set by stop; while it is set, every callback returns before doing
     * anything.
     */
    private boolean mStopped;

    /**
     * Takes the version 1 service, registration and status characteristics from the definitions.
     */
    public RegistrationRoutineImpl(Sensor sensor, V1BleDefinitions definitions) {
        this(sensor, definitions.getService(), definitions.getRegistrationCharacteristic(), definitions.getStatusCharacteristic());
    }

    RegistrationRoutineImpl(Sensor sensor, UUID service, UUID registration, UUID status) {
        mSensor = sensor;
        mService = service;
        mRegistration = registration;
        mStatus = status;
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        mStopped = false;
        // A sensor that is not connected refuses the read, which is reported as an error at once.
        if (!mSensor.read(mService, mStatus, this::onStatus)) {
            mListener.didEncounterError();
        }
    }

    @Override
    public void stop() {
        mStopped = true;
    }

    private void onStatus(boolean success, byte[] value) {
        if (mStopped) {
            return;
        }
        if (!success || value == null || value.length == 0) {
            mListener.didEncounterError();
        } else if ((value[0] & UNLINKABLE_BIT) != 0) {
            Log.i(mSensor.getSerialNumber() + " is outside its linking window");
            mListener.onRegistrationFailure();
        } else {
            try {
                if (!mSensor.write(mService, mRegistration, mMapper.toBytes(mKey), this::onWritten)) {
                    mListener.didEncounterError();
                }
            } catch (MapperException e) {
                mListener.didEncounterError();
            }
        }
    }

    private void onWritten(boolean success, byte[] value) {
        if (mStopped) {
            return;
        }
        // A rejected key write is taken as the sensor refusing registration, not as an error.
        if (!success) {
            mListener.onRegistrationFailure();
        } else if (!mSensor.read(mService, mRegistration, this::onReadBack)) {
            mListener.didEncounterError();
        }
    }

    private void onReadBack(boolean success, byte[] value) {
        if (mStopped) {
            return;
        }
        // Fewer than Integer.BYTES (4) bytes cannot hold the key, so they count as an error before
        // decoding is tried.
        if (!success || value == null || value.length < Integer.BYTES) {
            mListener.didEncounterError();
            return;
        }
        try {
            // Any value other than the key written means the sensor did not take this key.
            if (mMapper.fromBytes(value) == mKey) {
                mListener.onRegistrationSuccess();
            } else {
                mListener.onRegistrationFailure();
            }
        } catch (MapperException e) {
            mListener.didEncounterError();
        }
    }
}
