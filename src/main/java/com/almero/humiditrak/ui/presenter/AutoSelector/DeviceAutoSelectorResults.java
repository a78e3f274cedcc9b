/*
 * Holds the outcome of one auto-selection: the devices heard, the chosen device if any, and an
 * error that either explains why none was chosen or, next to a choice, warns that other devices
 * were too close.
 */
package com.almero.humiditrak.ui.presenter.AutoSelector;

import com.almero.humiditrak.utils.Exceptions;

import java.util.List;

public class DeviceAutoSelectorResults {

    /**
     * DeviceAutoSelector uses the four AS codes, and errorForCode turns each of them into
     * messages.
     */
    public enum DeviceAutoSelectorError {
        DEVICE_AUTO_SELECTOR_ERROR_UNKNOWN,
        DEVICE_AUTO_SELECTOR_ERROR_OTHER_DEVICES_TOO_CLOSE,
        DEVICE_AUTO_SELECTOR_ERROR_NOT_ENOUGH_SAMPLES_FROM_TOP_DEVICE,
        ASDeviceAutoSelectorErrorNoDevicesDetected,
        ASDeviceAutoSelectorErrorOtherDevicesTooClose,
        ASDeviceAutoSelectorErrorAllDevicesUnlinkable,
        ASDeviceAutoSelectorErrorUnlinkableDeviceIsClosest,
    }

    /**
     * Null when the choice is clear; next to a non-null selectedDevice it acts as a warning.
     */
    public Exceptions.BSLinkingException error;
    public AdvertisingDevice selectedDevice;
    public List<AdvertisingDevice> advertisingDevices;

    public DeviceAutoSelectorResults(){}

    @Override
    public String toString() {
        return "DeviceAutoSelectorResults{" +
                "error=" + error +
                ", selectedDevice=" + selectedDevice +
                ", advertisingDevices=" + advertisingDevices +
                '}';
    }
}
