package io.ralrovo.sulley.routines;

/**
 * Registers a connected sensor, which it accepts only in its linking window.
 */
public interface RegistrationRoutine extends Routine<RegistrationRoutine.Listener> {

    /**
     * Each start ends in one of these or didEncounterError, unless stopped first.
     */
    interface Listener extends Routine.Listener {
        void onRegistrationSuccess();

        void onRegistrationFailure();
    }
}
