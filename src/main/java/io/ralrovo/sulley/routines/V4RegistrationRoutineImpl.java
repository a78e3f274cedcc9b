/*
 * Registers a V4 sensor using the shared registration steps, aimed at the V4 service and its
 * registration and status characteristics.
 */
package io.ralrovo.sulley.routines;

import io.ralrovo.sulley.sensor.Sensor;
import io.ralrovo.sulley.utilities.Uuids;

public class V4RegistrationRoutineImpl extends RegistrationRoutineImpl {

    public V4RegistrationRoutineImpl(Sensor sensor) {
        super(sensor, Uuids.v4.RALROVO_SERVICE, Uuids.v4.REGISTRATION_CHARACTERISTIC, Uuids.v4.STATUS_CHARACTERISTIC);
    }
}
