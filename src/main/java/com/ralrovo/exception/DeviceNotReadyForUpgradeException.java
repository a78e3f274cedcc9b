package com.ralrovo.exception;

/**
 * A sensor upgrade was asked for while the device cannot take one.
 */
public class DeviceNotReadyForUpgradeException extends RalrovoException {

    public DeviceNotReadyForUpgradeException(Throwable cause) {
        // Set after super(cause), so they replace any texts the base class set.
        super(cause);
        description = "Cannot begin sensor upgrade.";
        message = "Device is not ready for an upgrade.";
        recoverySuggestion = "Connect the sensor and check that an upgrade is available.";
    }
}
