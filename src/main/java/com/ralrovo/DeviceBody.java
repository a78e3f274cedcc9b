package com.ralrovo;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body for a device, under the names the server returns a Device with.
 */
class DeviceBody {
    @SerializedName("serialNumber")
    public String serialNumber;

    /**
     * The device's hardware revision goes out under the server's hardwareVersion name.
     */
    @SerializedName("hardwareVersion")
    public String hardwareVersion;

    @SerializedName("softwareVersion")
    public String softwareVersion;

    @SerializedName("firmwareRevision")
    public String firmwareRevision;

    /**
     * Sent as one string, not a nested JSON object.
     */
    @SerializedName("metadata")
    public String metadataString = "";

    DeviceBody(Device device) {
        serialNumber = device.getSerialNumber();
        hardwareVersion = device.getHardwareRevision();
        softwareVersion = device.getSoftwareRevision();
        firmwareRevision = device.getFirmwareRevision();
        // Without metadata the empty string is sent, as for containers.
        if (device.getFullMetadata() != null) {
            metadataString = device.getFullMetadata().toString();
        }
    }
}
