package io.ralrovo.sulley.routines;

import io.ralrovo.sulley.utilities.Uuids;

import java.util.UUID;

/**
 * The service of version 1 sensors and the characteristics registration uses.
 */
public class V1BleDefinitions {

    /**
     * Registration of version 1 sensors goes through this service; the other getters name
     * characteristics inside it.
     */
    public UUID getService() {
        return Uuids.v1.RALROVO_SERVICE;
    }

    public UUID getRegistrationCharacteristic() {
        return Uuids.v1.REGISTRATION_CHARACTERISTIC;
    }

    public UUID getStatusCharacteristic() {
        return Uuids.v1.STATUS_CHARACTERISTIC;
    }
}
