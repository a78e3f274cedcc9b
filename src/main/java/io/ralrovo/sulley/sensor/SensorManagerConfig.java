package io.ralrovo.sulley.sensor;

import io.ralrovo.logger.models.LoggerConfig;

/**
 * What the app tells the sensor manager: which sensors it supports and how the library logs.
 */
public interface SensorManagerConfig {

    /**
     * Advertisements of sensors whose serial number is not supported are ignored.
     */
    boolean isSupported(String serialNumber);

    /**
     * Applied only while logging has no configuration yet; null leaves logging as it is.
     */
    LoggerConfig getLoggerConfig();
}
