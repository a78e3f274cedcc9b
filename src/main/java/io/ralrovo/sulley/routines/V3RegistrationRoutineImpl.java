/*
 * Registers a V3 sensor using the shared registration steps, aimed at the V3 service and its
 * registration and status characteristics.
 */
package io.ralrovo.sulley.routines;

import io.ralrovo.sulley.sensor.Sensor;
import io.ralrovo.sulley.utilities.Uuids;

public class V3RegistrationRoutineImpl extends RegistrationRoutineImpl {

    public V3RegistrationRoutineImpl(Sensor sensor) {
        super(sensor, Uuids.v3.RALROVO_SERVICE, Uuids.v3.REGISTRATION_CHARACTERISTIC, Uuids.v3.STATUS_CHARACTERISTIC);
    }
}
