package io.ralrovo.sulley.routines;

/**
 * A conversation with a connected sensor, reporting what it learns to its listener. Set the
 * listener before start; once stopped, results still arriving from the sensor are dropped.
 *
 * @param <L> the listener type of the routine
 */
public interface Routine<L extends Routine.Listener> {

    void setListener(L listener);

    void start();

    void stop();

    /**
     * Every routine listener extends this, so each routine reports failures the same way.
     */
    interface Listener {
        /**
         * A request failed or the sensor answered with data that does not decode.
         */
        void didEncounterError();
    }
}
