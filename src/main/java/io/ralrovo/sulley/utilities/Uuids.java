/*
 * Holds constant service and characteristic UUIDs grouped by namespace: three versioned sets, v4,
 * v3 and v1, plus Otau with Application and Boot sets. Nothing is computed. Each constant is a
 * UUID parsed from a fixed string when its interface is first initialized, and callers pick a set
 * by naming its nested type. v4 and v3 reuse the same characteristic values and differ in service
 * UUID, while v1 has values of its own.
 */
package io.ralrovo.sulley.utilities;

import java.util.UUID;

public interface Uuids {

    /**
     * Matches v3 field for field except for a different RALROVO_SERVICE and the extra
     * BEACON_MODE_CHARACTERISTIC. Any other characteristic read through v4 or v3 therefore yields
     * the same UUID, and only the service value tells the two apart.
     */
    interface v4 {
        /**
         * Fields of an interface are implicitly public static final, so these are shared
         * constants, not per-instance values.
         */
        UUID RALROVO_SERVICE = UUID.fromString("02935d36-fc5b-11e6-bc64-92361f002671");
        UUID TIME_SYNC_CHARACTERISTIC = UUID.fromString("480821a6-3ead-11e6-ac61-9e71128cae77");
        UUID REGISTRATION_CHARACTERISTIC = UUID.fromString("5030c5a0-3e9d-11e6-ac61-9e71128cae77");
        UUID BLINK_CHARACTERISTIC = UUID.fromString("5030c4d8-3e9d-11e6-ac61-9e71128cae77");
        UUID HUMID_TEMP_SAMPLING_INTERVAL_CHARACTERISTIC = UUID.fromString("5030b5b0-3e9d-11e6-ac61-9e71128cae77");
        UUID ACCELEROMETER_MODE_CHARACTERISTIC = UUID.fromString("5030bcfe-3e9d-11e6-ac61-9e71128cae77");
        UUID IMPACT_THRESHOLD_CHARACTERISTIC = UUID.fromString("5030bdd0-3e9d-11e6-ac61-9e71128cae77");
        UUID STATUS_CHARACTERISTIC = UUID.fromString("5030c190-3e9d-11e6-ac61-9e71128cae77");
        /**
         * Buffer data comes in pairs here: each of HUMID_TEMP, IMPACT and MOTION has a *_BUFFER
         * and a *_BUFFER_SIZE characteristic.
         */
        UUID HUMID_TEMP_BUFFER_CHARACTERISTIC = UUID.fromString("5030b0ba-3e9d-11e6-ac61-9e71128cae77");
        UUID HUMID_TEMP_BUFFER_SIZE_CHARACTERISTIC = UUID.fromString("5030b45c-3e9d-11e6-ac61-9e71128cae77");
        UUID IMPACT_BUFFER_CHARACTERISTIC = UUID.fromString("5030b98e-3e9d-11e6-ac61-9e71128cae77");
        UUID IMPACT_BUFFER_SIZE_CHARACTERISTIC = UUID.fromString("5030ba88-3e9d-11e6-ac61-9e71128cae77");
        UUID MOTION_BUFFER_CHARACTERISTIC = UUID.fromString("5030bb5a-3e9d-11e6-ac61-9e71128cae77");
        UUID MOTION_BUFFER_SIZE_CHARACTERISTIC = UUID.fromString("5030bc2c-3e9d-11e6-ac61-9e71128cae77");
        /**
         * Declared only in v4; neither v3 nor v1 has a beacon-mode constant.
         */
        UUID BEACON_MODE_CHARACTERISTIC = UUID.fromString("6a3010f4-2592-11e8-b467-0ed5f89f718b");
    }

    interface v3 {
        UUID RALROVO_SERVICE = UUID.fromString("c6edd504-3e96-11e6-ac61-9e71128cae77");
        UUID TIME_SYNC_CHARACTERISTIC = UUID.fromString("480821a6-3ead-11e6-ac61-9e71128cae77");
        UUID REGISTRATION_CHARACTERISTIC = UUID.fromString("5030c5a0-3e9d-11e6-ac61-9e71128cae77");
        UUID BLINK_CHARACTERISTIC = UUID.fromString("5030c4d8-3e9d-11e6-ac61-9e71128cae77");
        UUID HUMID_TEMP_SAMPLING_INTERVAL_CHARACTERISTIC = UUID.fromString("5030b5b0-3e9d-11e6-ac61-9e71128cae77");
        UUID ACCELEROMETER_MODE_CHARACTERISTIC = UUID.fromString("5030bcfe-3e9d-11e6-ac61-9e71128cae77");
        UUID IMPACT_THRESHOLD_CHARACTERISTIC = UUID.fromString("5030bdd0-3e9d-11e6-ac61-9e71128cae77");
        UUID STATUS_CHARACTERISTIC = UUID.fromString("5030c190-3e9d-11e6-ac61-9e71128cae77");
        UUID HUMID_TEMP_BUFFER_CHARACTERISTIC = UUID.fromString("5030b0ba-3e9d-11e6-ac61-9e71128cae77");
        UUID HUMID_TEMP_BUFFER_SIZE_CHARACTERISTIC = UUID.fromString("5030b45c-3e9d-11e6-ac61-9e71128cae77");
        UUID IMPACT_BUFFER_CHARACTERISTIC = UUID.fromString("5030b98e-3e9d-11e6-ac61-9e71128cae77");
        UUID IMPACT_BUFFER_SIZE_CHARACTERISTIC = UUID.fromString("5030ba88-3e9d-11e6-ac61-9e71128cae77");
        UUID MOTION_BUFFER_CHARACTERISTIC = UUID.fromString("5030bb5a-3e9d-11e6-ac61-9e71128cae77");
        UUID MOTION_BUFFER_SIZE_CHARACTERISTIC = UUID.fromString("5030bc2c-3e9d-11e6-ac61-9e71128cae77");
    }

    /**
     * Shares no UUID value with v4 or v3 and has no TIME_SYNC characteristic. Instead of buffer
     * and size pairs it exposes single HUMID_TEMP, IMPACT and MOTION characteristics plus
     * REALTIME.
     */
    interface v1 {
        // Services
        UUID RALROVO_SERVICE = UUID.fromString("5a6b1c40-362f-11e5-afb5-0002a5d5c51b");

        // Characteristics
        UUID REGISTRATION_CHARACTERISTIC = UUID.fromString("6e01a5c0-3630-11e5-97c0-0002a5d5c51b");
        UUID BLINK_CHARACTERISTIC = UUID.fromString("69cad9e0-3630-11e5-b752-0002a5d5c51b");
        UUID HUMID_TEMP_SAMPLING_INTERVAL_CHARACTERISTIC = UUID.fromString("38e61100-3630-11e5-81cc-0002a5d5c51b");
        UUID ACCELEROMETER_MODE_CHARACTERISTIC = UUID.fromString("543bbf40-3630-11e5-9f31-0002a5d5c51b");
        UUID IMPACT_THRESHOLD_CHARACTERISTIC = UUID.fromString("57be7d60-3630-11e5-a315-0002a5d5c51b");
        UUID STATUS_CHARACTERISTIC = UUID.fromString("5d468160-3630-11e5-9b4a-0002a5d5c51b");
        UUID REALTIME_CHARACTERISTIC = UUID.fromString("466ac280-3630-11e5-8e99-0002a5d5c51b");
        UUID HUMID_TEMP_CHARACTERISTIC = UUID.fromString("21a8aa20-3630-11e5-9c4c-0002a5d5c51b");
        UUID IMPACT_CHARACTERISTIC = UUID.fromString("4b8e1140-3630-11e5-9012-0002a5d5c51b");
        UUID MOTION_CHARACTERISTIC = UUID.fromString("4fcaf7a0-3630-11e5-974a-0002a5d5c51b");
    }

    /**
     * Serves only as a namespace. It has no members of its own beyond the two nested interfaces,
     * which are implicitly static, so constants are reached as Uuids.Otau.Boot.X without an
     * instance.
     */
    class Otau {

        /**
         * Shares OTAU_VERSION, DATA_TRANSFER, KEY_BLOCK and CURRENT_APPLICATION values with Boot.
         * The two differ in service UUID and in Boot's extra CONTROL_TRANSFER_CHARACTERISTIC.
         */
        public interface Application {
            // Service
            UUID APPLICATION_OTAU_SERVICE = UUID.fromString("00001016-d102-11e1-9b23-00025b00a5a5");

            // Characteristics
            UUID OTAU_VERSION_CHARACTERISTIC = UUID.fromString("00001011-d102-11e1-9b23-00025b00a5a5");
            UUID DATA_TRANSFER_CHARACTERISTIC = UUID.fromString("00001014-d102-11e1-9b23-00025b00a5a5");
            UUID KEY_BLOCK_CHARACTERISTIC = UUID.fromString("00001018-d102-11e1-9b23-00025b00a5a5");
            UUID CURRENT_APPLICATION_CHARACTERISTIC = UUID.fromString("00001013-d102-11e1-9b23-00025b00a5a5");
        }

        public interface Boot {
            // Service
            UUID BOOT_OTAU_SERVICE = UUID.fromString("00001010-d102-11e1-9b23-00025b00a5a5");

            // Characteristics
            UUID OTAU_VERSION_CHARACTERISTIC = UUID.fromString("00001011-d102-11e1-9b23-00025b00a5a5");
            /**
             * Declared only in Boot, so code working with the Application service has no
             * control-transfer constant to use.
             */
            UUID CONTROL_TRANSFER_CHARACTERISTIC = UUID.fromString("00001015-d102-11e1-9b23-00025b00a5a5");
            UUID DATA_TRANSFER_CHARACTERISTIC = UUID.fromString("00001014-d102-11e1-9b23-00025b00a5a5");
            UUID KEY_BLOCK_CHARACTERISTIC = UUID.fromString("00001018-d102-11e1-9b23-00025b00a5a5");
            UUID CURRENT_APPLICATION_CHARACTERISTIC = UUID.fromString("00001013-d102-11e1-9b23-00025b00a5a5");
        }
    }
}
