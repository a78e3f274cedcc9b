/*
 * Failures when adding a container to the container manager's array or removing one from it. Each
 * nested subclass passes the cause up and then sets its own description, message and recovery
 * suggestion.
 */
package com.ralrovo.exception;

public class ContainerManagerException extends RalrovoException {

    public ContainerManagerException(Throwable cause) {
        super(cause);
    }

    /**
     * Despite its name, its description concerns removing a container, not adding one.
     */
    public static class ContainerNotAdded extends ContainerManagerException {

        public ContainerNotAdded(Throwable cause) {
            super(cause);
            description = "Cannot remove container from array.";
            message = "Container is not in array.";
            recoverySuggestion = "Remove a different container.";
        }
    }

    public static class ContainerAlreadyAdded extends ContainerManagerException {

        public ContainerAlreadyAdded(Throwable cause) {
            super(cause);
            description = "Cannot add container to array.";
            message = "Container with that UUID is already in array.";
            recoverySuggestion = "Add a different container.";
        }
    }

    /**
     * Shares its simple name with the Unknown classes in CloudException and ContainerException, so
     * qualify it as ContainerManagerException.Unknown.
     */
    public static class Unknown extends ContainerManagerException {

        public Unknown(Throwable cause) {
            super(cause);
            description = "Unknown container manager error.";
            message = "Unknown failure reason.";
            recoverySuggestion = "Check underlying error key.";
        }
    }
}
