package com.ralrovo;

/**
 * A sensor linked to a container in the sdk's local store, as linking leaves it once the sensor has
 * told its serial number and software version.
 */
public class LinkedSensor {

    public static Device link(Container container, String serialNumber, String softwareVersion) {
        Device device = new Device(serialNumber);
        device.setSoftwareRevision(softwareVersion);
        SystemManager.shared().getDeviceManager().saveDevice(device);
        container.getLinkingController().linkDeviceLocalOnly(device, null);
        SystemManager.shared().getContainerManager().saveContainers();
        return device;
    }
}
