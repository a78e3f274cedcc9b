package io.ralrovo.sulley.routines;

/**
 * The routine of V3 and V4 sensors, which keep their samples in buffers that the routine empties.
 */
public interface RalrovoRoutine extends Routine<RalrovoRoutine.Listener>, Editable, Blink, Realtime.HumidTemp, Realtime.Battery {

    /**
     * The version 1 callbacks, plus one for each buffer the sensor has dropped after it was read.
     */
    interface Listener extends V1Routine.Listener {
        /**
         * Each follows one round in which read records were dropped, so one emptying may call it
         * several times.
         */
        void didClearHumidTempBuffer();

        void didClearImpactBuffer();

        void didClearMotionBuffer();
    }
}
