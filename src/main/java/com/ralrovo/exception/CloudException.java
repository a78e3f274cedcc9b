/*
 * Failures reported while talking to the server. Each nested subclass passes the cause up, then
 * sets its description, message and recovery suggestion in its constructor. Most share the
 * description "Server communication Exception.", but AccountAlreadyExists uses the
 * account-creation description and Unknown uses its own, so the description alone does not
 * identify the subclass.
 */
package com.ralrovo.exception;

public class CloudException extends RalrovoException {

    /**
     * Sets none of the texts, so getMessage() returns null for a direct instance.
     */
    public CloudException(Throwable cause) {
        super(cause);
    }

    public static class ImageURLMissing extends CloudException {

        public ImageURLMissing(Throwable cause) {
            super(cause);
            description = "Server communication Exception.";
            message = "Image URL is missing.";
            recoverySuggestion = "Try setting user/container image first.";
        }
    }

    public static class ContainerNotFound extends CloudException {

        public ContainerNotFound(Throwable cause) {
            super(cause);
            description = "Server communication Exception.";
            message = "Container(s) not found.";
            recoverySuggestion = "Try adding a container first.";
        }
    }

    public static class DeviceNotFound extends CloudException {

        public DeviceNotFound(Throwable cause) {
            super(cause);
            description = "Server communication Exception.";
            message = "Device not found.";
            recoverySuggestion = "Try linking device first.";
        }
    }

    public static class InvalidCredentials extends CloudException {

        public InvalidCredentials(Throwable cause) {
            super(cause);
            description = "Server communication Exception.";
            message = "User is logged out.";
            recoverySuggestion = "Try logging in again.";
        }
    }

    public static class ServerException extends CloudException {

        public ServerException(Throwable cause) {
            super(cause);
            description = "Server communication Exception.";
            message = "Device DTO serial number did not match path.";
            recoverySuggestion = "Contact developer.  Internal Exception.";
        }
    }

    /**
     * The message contains a line break, so it spans two lines wherever it is shown as entered.
     */
    public static class AccountAlreadyExists extends CloudException {

        public AccountAlreadyExists(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Account already exists.\nPlease go back and log in.";
            recoverySuggestion = "Use a different email address.";
        }
    }

    /**
     * Carries generic texts only; any detail about the failure is in the cause passed to the
     * constructor. Other exception classes here also declare a nested Unknown, so refer to this
     * one as CloudException.Unknown to avoid ambiguity.
     */
    public static class Unknown extends CloudException {

        public Unknown(Throwable cause) {
            super(cause);
            description = "Unknown cloud Exception.";
            message = "Unknown failure reason.";
            recoverySuggestion = "Check underlying Exception key.";
        }
    }
}
