/*
 * Failures around creating a container and linking a device to it, with one nested subclass per
 * cause. Each constructor fills in the description, message and recovery suggestion from
 * RalrovoException. All but UserLoggedOut and Unknown use the description "Cannot link device to
 * container.", so the subclass type or message is what separates, for example, a failed BLE write
 * from a registration timeout. The subclasses cover login and network problems, individual BLE
 * steps, registration timing and container state checks.
 */
package com.ralrovo.exception;

public class ContainerException extends RalrovoException {

    /**
     * Leaves the three texts null, so a direct ContainerException reports null from getMessage().
     */
    public ContainerException(Throwable cause) {
        super(cause);
    }

    /**
     * This is the only subclass whose description is about creating a container rather than
     * linking. Its message speaks of a missing username.
     */
    public static class UserLoggedOut extends ContainerException {

        public UserLoggedOut(Throwable cause) {
            super(cause);
            description = "Cannot create container.";
            message = "Username is missing.";
            recoverySuggestion = "Log in first.";
        }
    }

    public static class NetworkFailed extends ContainerException {

        public NetworkFailed(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Network failure.";
            recoverySuggestion = "Try again later.";
        }
    }

    /**
     * The message names a possible cause, a battery that was not reset, and the suggestion asks
     * the user to reset it before retrying.
     */
    public static class DeviceWriteError extends ContainerException {

        public DeviceWriteError(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Write command failed - battery may not be reset.";
            recoverySuggestion = "Ensure battery is reset and try again.";
        }
    }

    public static class DeviceNotifyError extends ContainerException {

        public DeviceNotifyError(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Setting notification state failed.";
            recoverySuggestion = "Try again later.";
        }
    }

    public static class DeviceInvalidBLEData extends ContainerException {

        public DeviceInvalidBLEData(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Device sent invalid data.";
            recoverySuggestion = "Try again.";
        }
    }

    public static class DeviceConnectionFailed extends ContainerException {

        public DeviceConnectionFailed(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Device connection failed while linking.";
            recoverySuggestion = "Try again.";
        }
    }

    public static class RegistrationDataUnavailable extends ContainerException {

        public RegistrationDataUnavailable(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Registration data is unavailable from server.";
            recoverySuggestion = "Try again.";
        }
    }

    /**
     * Characteristics and services each have a pair of classes. Judging by their messages, the
     * Error class covers a discovery step that failed, and the Missing class covers an expected
     * item that is absent; only the Missing variants suggest updating the hardware.
     */
    public static class DeviceCharacteristicError extends ContainerException {

        public DeviceCharacteristicError(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Could not discover characteristics.";
            recoverySuggestion = "Try again.";
        }
    }

    public static class DeviceCharacteristicMissing extends ContainerException {

        public DeviceCharacteristicMissing(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Characteristic is missing.";
            recoverySuggestion = "Ensure hardware is up to date and try again.";
        }
    }

    public static class DeviceServiceError extends ContainerException {

        public DeviceServiceError(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Could not discover services.";
            recoverySuggestion = "Try again.";
        }
    }

    public static class DeviceServicesMissing extends ContainerException {

        public DeviceServicesMissing(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Services are missing.";
            recoverySuggestion = "Ensure hardware is up to date and try again.";
        }
    }

    /**
     * The suggestion for this registration timeout points to the device's range and power.
     */
    public static class LinkTimedOut extends ContainerException {

        public LinkTimedOut(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Registration timed out.";
            recoverySuggestion = "Ensure device is nearby and on.";
        }
    }

    /**
     * Its message covers a container that is in the middle of linking or unlinking. The suggestion
     * matches AlreadyLinked and asks to unlink first.
     */
    public static class IsLinking extends ContainerException {

        public IsLinking(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Container is in the process of linking or unlinking.";
            recoverySuggestion = "Unlink container and device first.";
        }
    }

    /**
     * Refers to the container manager's list. ContainerManagerException.ContainerNotAdded is a
     * separate type in a separate hierarchy, so catching one does not catch the other.
     */
    public static class NotAdded extends ContainerException {

        public NotAdded(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Container is not added to container list.";
            recoverySuggestion = "Add container to container manager first.";
        }
    }

    /**
     * DeviceAlreadyLinked concerns a device tied to another container, while AlreadyLinked
     * concerns this container already being linked; both ask the user to unlink first.
     */
    public static class DeviceAlreadyLinked extends ContainerException {

        public DeviceAlreadyLinked(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Device is linked to another container.";
            recoverySuggestion = "Unlink other container and device first.";
        }
    }

    public static class AlreadyLinked extends ContainerException {

        public AlreadyLinked(Throwable cause) {
            super(cause);
            description = "Cannot link device to container.";
            message = "Container is already linked.";
            recoverySuggestion = "Unlink container and device first.";
        }
    }

    /**
     * Uses generic fallback texts, and the suggestion points to the throwable cause for the real
     * reason. Qualify it as ContainerException.Unknown where other Unknown classes are in scope.
     */
    public static class Unknown extends ContainerException {

        public Unknown(Throwable cause) {
            super(cause);
            description = "Unknown container error.";
            message = "Unknown failure reason.";
            recoverySuggestion = "Check underlying throwable cause.";
        }
    }
}
