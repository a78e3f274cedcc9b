package io.ralrovo.sulley.routines;

/**
 * Readings a routine can fetch on demand; each method returns false when the request cannot be
 * sent, and the reading reaches the routine's listener.
 */
public interface Realtime {

    /**
     * On V3/V4 this empties the humidity and temperature buffer.
     */
    interface HumidTemp {
        boolean readHumidTemp();
    }

    interface Battery {
        boolean readBattery();
    }
}
