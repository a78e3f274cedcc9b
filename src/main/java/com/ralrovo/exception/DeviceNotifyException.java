/*
 * The base type only wraps a cause; VersionUnknown adds the description, message and recovery
 * texts shown for a version that cannot be read.
 */
package com.ralrovo.exception;

/**
 * Failures while reading what a device reports about itself.
 */
public class DeviceNotifyException extends RalrovoException {

    public DeviceNotifyException(Throwable cause) {
        super(cause);
    }

    public static class VersionUnknown extends DeviceNotifyException {

        public VersionUnknown(Throwable cause) {
            // The three texts are assigned after super(cause), so they replace whatever the base
            // constructor set.
            super(cause);
            description = "Cannot compare device versions.";
            message = "Version string is not a dotted list of numbers.";
            recoverySuggestion = "Reconnect the device so its version is read again.";
        }
    }
}
