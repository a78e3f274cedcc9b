/*
 * Serializable holder for the ordered set of states a sensor upgrade can report, from an unknown
 * start through boot-mode preparation, image writing and rebooting to a final check.
 */
package com.ralrovo;

import java.io.Serializable;

public class SensorUpgradeOptions implements Serializable {
    private static final long serialVersionUID = 1 << 28;

    public enum SensorUpgradeStateEnum {
        SENSOR_UPGRADE_STATE_UNKNOWN,
        SENSOR_UPGRADE_STATE_PREPARING_BOOT_MODE,
        SENSOR_UPGRADE_STATE_BOOTING_INTO_OTAU_MODE,
        SENSOR_UPGRADE_STATE_PREPARING_IMAGE_WRITE,
        SENSOR_UPGRADE_STATE_WRITING_IMAGE,
        SENSOR_UPGRADE_STATE_BOOTING_INTO_APPLICATION_MODE,
        SENSOR_UPGRADE_STATE_CHECKING_OTAU
    }
}
