package com.ralrovo;

import io.ralrovo.logger.models.LoggerConfig;
import io.ralrovo.sulley.sensor.SensorManagerConfig;

import java.util.Arrays;

/**
 * Supports the sensors whose serial number names one of the configured device types; with no
 * types configured, every sensor.
 */
class DefaultSensorManagerConfig implements SensorManagerConfig {
    private final Device.DeviceType[] supportedDeviceTypes;
    private final LoggerConfig loggerConfig;

    DefaultSensorManagerConfig(Device.DeviceType[] supportedDeviceTypes, LoggerConfig loggerConfig) {
        this.supportedDeviceTypes = supportedDeviceTypes;
        this.loggerConfig = loggerConfig;
    }

    @Override
    public boolean isSupported(String serialNumber) {
        // Only null means every sensor; an empty array supports none.
        return supportedDeviceTypes == null
                || Arrays.asList(supportedDeviceTypes).contains(Device.getType(serialNumber));
    }

    @Override
    public LoggerConfig getLoggerConfig() {
        return loggerConfig;
    }
}
