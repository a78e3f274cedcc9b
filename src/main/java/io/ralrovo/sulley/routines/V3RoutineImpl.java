/*
 * Runs the shared buffered routine against the V3 service, with the common V3 characteristics.
 */
package io.ralrovo.sulley.routines;

import io.ralrovo.sulley.sensor.Sensor;
import io.ralrovo.sulley.utilities.Uuids;

public class V3RoutineImpl extends RalrovoRoutineImpl {

    public V3RoutineImpl(Sensor sensor) {
        super(sensor, Uuids.v3.RALROVO_SERVICE);
    }
}
