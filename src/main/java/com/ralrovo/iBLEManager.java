package com.ralrovo;

import androidx.annotation.Nullable;

import io.ralrovo.sulley.sensor.Sensor;
import io.ralrovo.sulley.sensor.UhOhRemedyListener;

/**
 * Interface for BLEManager
 */

interface iBLEManager {

    void connectToDevice(Device device, Device.ConnectionMode connectionMode, @Nullable Callback callback);

    void connectToDevice(Device device, Device.ConnectionMode connectionMode);

    void disconnectFromDevice(final Device device, String reasonString);

    /** Get the realtime mode */
    RealtimeMode getRealtimeMode();

    /**
     * Get the Sensor object for the device with the given serial number.
     */
    Sensor getSensorFromSerialNumber(String serial);

    /** Set the listener for Uh Oh remedies */
    void setRemedyListener(@Nullable UhOhRemedyListener remedyListener);

    /**
     * Scanning is started and stopped explicitly; isScanning reports the current state.
     */
    void startScanning();

    void stopScanning();

    boolean isScanning();


}
