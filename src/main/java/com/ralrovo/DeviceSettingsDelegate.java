package com.ralrovo;

import org.json.JSONObject;

/**
 * The settings a device's sensor should have, read from the metadata of the container it is
 * linked to, where the app keeps them: "GFM" holds the accelerometer mode (its ordinal) and "GFV"
 * the impact threshold in g. The sampling interval is the device's measurement interval. A
 * setting that is not there is null, and the sensor keeps its own.
 */
public class DeviceSettingsDelegate {

    public Device.AccelerometerMode getAccelerometerMode(Device device) {
        JSONObject metadata = getMetadata(device);
        // optInt gives -1 when "GFM" is missing or not a number, and the range check below turns
        // that into null.
        int mode = metadata == null ? -1 : metadata.optInt("GFM", -1);
        // Any ordinal outside AccelerometerMode's constants, negative or too large, gives null
        // rather than an index error.
        return mode >= 0 && mode < Device.AccelerometerMode.values().length ? Device.AccelerometerMode.values()[mode] : null;
    }

    public Float getImpactThreshold(Device device) {
        JSONObject metadata = getMetadata(device);
        // "has" is checked first because optDouble gives NaN, not null, for a missing key.
        return metadata == null || !metadata.has("GFV") ? null : (float) metadata.optDouble("GFV");
    }

    public Integer getHumidTempSamplingInterval(Device device) {
        // Zero or a negative interval counts as not set.
        return device.getMeasurementInterval() > 0 ? device.getMeasurementInterval() : null;
    }

    private JSONObject getMetadata(Device device) {
        return device.getContainer() == null ? null : device.getContainer().getMetadata();
    }
}
