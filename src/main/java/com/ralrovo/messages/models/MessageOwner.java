/*
 * Identifies whose message this is by container id, serial number and username. All three are
 * plain settable strings with no checks.
 */
package com.ralrovo.messages.models;

public class MessageOwner {

    private String containerId;
    private String serialNumber;
    private String username;

    public String getContainerId() {
        return containerId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUsername() {
        return username;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration: username first and
        // containerId last.
        return "MessageOwner{" +
                "username='" + username + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", containerId='" + containerId + '\'' +
                '}';
    }
}
