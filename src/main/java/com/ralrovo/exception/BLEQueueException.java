/*
 * Failures of a queued BLE command, split into a timeout and a device disconnect. Each subclass
 * sets the shared description plus its own message and recovery suggestion.
 */
package com.ralrovo.exception;

public class BLEQueueException extends RalrovoException {

    /**
     * A bare BLEQueueException has all three texts null.
     */
    public BLEQueueException(Throwable cause) {
        super(cause);
    }

    public static class TimedOut extends BLEQueueException {

        public TimedOut(Throwable cause) {
            super(cause);
            description = "BLE queued command failed.";
            message = "Queued command timed out.";
            recoverySuggestion = "Device connection.";
        }
    }

    public static class Disconnected extends BLEQueueException {

        public Disconnected(Throwable cause) {
            super(cause);
            description = "BLE queued command failed.";
            message = "Device disconnected.";
            recoverySuggestion = "Reconnect device.";
        }
    }
}
