/*
 * Runs sensor registration with a routine chosen by the device's protocol version and reports the
 * result to an optional Callback. getRegistrationRoutine picks the implementation, and
 * registerSensor attaches a listener that turns the routine's outcomes into onSuccess or onFailure
 * before starting it.
 */
package com.ralrovo;

import androidx.annotation.Nullable;

import io.ralrovo.sulley.routines.RegistrationRoutine;
import io.ralrovo.sulley.routines.RegistrationRoutineImpl;
import io.ralrovo.sulley.routines.Routine;
import io.ralrovo.sulley.routines.V1BleDefinitions;
import io.ralrovo.sulley.routines.V3RegistrationRoutineImpl;
import io.ralrovo.sulley.routines.V4RegistrationRoutineImpl;

public class RegistrationManager {

    /**
     * Version checks run in the order 1, 3, 4; a device matching none of them throws
     * IllegalStateException, which propagates out of registerSensor before any routine starts.
     */
    private RegistrationRoutine getRegistrationRoutine(Device device) {
        if (device.isVersion1()) {
            return new RegistrationRoutineImpl(device.getSensor(), new V1BleDefinitions());
        }
        if (device.isVersion3()) {
            return new V3RegistrationRoutineImpl(device.getSensor());
        }
        if (device.isVersion4()) {
            return new V4RegistrationRoutineImpl(device.getSensor());
        }
        throw new IllegalStateException("Invalid version!");
    }

    public void registerSensor(Device device, @Nullable final Callback callback) {
        Routine routine = getRegistrationRoutine(device);
        RegistrationRoutine.Listener listener = new RegistrationRoutine.Listener() {
            @Override
            public void didEncounterError() {
                // Both error paths report the same IllegalStateException, so the caller cannot
                // tell them apart.
                if (callback != null) callback.onFailure(
                        new IllegalStateException("Registration failure"));
            }

            @Override
            public void onRegistrationFailure() {
                if (callback != null) callback.onFailure(
                        new IllegalStateException("Registration failure"));
            }

            @Override
            public void onRegistrationSuccess() {
                if (callback != null) callback.onSuccess();
            }
        };
        routine.setListener(listener);
        routine.start();
    }
}
