package io.ralrovo.sulley.sensor;

import androidx.annotation.Nullable;

/**
 * Finds sensors by scanning for their advertisements and hands out one Sensor per serial number.
 */
public interface SensorManager {

    /**
     * Never null: a sensor not seen yet is created, and it connects once it advertises.
     */
    Sensor getSensorFromSerialNumber(String serialNumber);

    boolean isScanning();

    void setListener(SensorLifecycleListener listener);

    /**
     * Null is accepted; Bluetooth trouble is then only logged, with no remedy suggested.
     */
    void setUhOhRemedyListener(@Nullable UhOhRemedyListener listener);

    void startScanning();

    void stopScanning();
}
