package io.ralrovo.sulley.routines;

import io.ralrovo.sulley.sensor.Sensor;
import io.ralrovo.sulley.utilities.Uuids;

/**
 * Takes the app's routine configuration, which has no options yet.
 */
public class V4RoutineImpl extends RalrovoRoutineImpl {

    /**
     * Same routine as V3, addressed through the V4 service.
     */
    public V4RoutineImpl(Sensor sensor, RoutineConfig routineConfig) {
        super(sensor, Uuids.v4.RALROVO_SERVICE);
    }
}
