package com.ralrovo;

import com.almero.humiditrak.BackgroundRun;

/**
 * A sensor linked to a container, at the cloud and in the sdk's local store, as linking leaves it
 * once the sensor has told its serial number and software version.
 */
public class LinkedSensor {

    public static Device link(Container container, String serialNumber, String softwareVersion) throws InterruptedException {
        Device device = new Device(serialNumber);
        device.setSoftwareRevision(softwareVersion);
        SystemManager.shared().getDeviceManager().saveDevice(device);
        // A call puts the sensor at the cloud when it is missing there, then links it there and in the container.
        for (int call = 0; call < 2 && device.getContainer() == null; call++) {
            container.getLinkingController().linkDeviceNetworkOnly(device, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
            // A second of background running lets the call reach the cloud. The empty callbacks
            // leave the outcome to getContainer.
            BackgroundRun.run(1000);
        }
        // Writes the container's new link to the local store.
        SystemManager.shared().getContainerManager().saveContainers();
        return device;
    }
}
