package com.ralrovo.exception;

/**
 * A write to a device could not be made, e.g. it is not connected or its routine does not offer
 * the operation.
 */
public class DeviceWriteException extends RalrovoException {

    /**
     * One message covers both not connected and unsupported; the cause tells them apart.
     */
    public DeviceWriteException(Throwable cause) {
        super(cause);
        description = "Cannot write to device.";
        message = "Device is not connected or does not support this write.";
        recoverySuggestion = "Connect the device and try again.";
    }
}
