package com.ralrovo;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.sensor.Sensor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the devices seen or linked, one per serial number, and persists them together in one
 * file under the hidden documents directory. Scanning for sensors is started and stopped here.
 */
public final class DeviceManager {
    /**
     * Iteration works on a snapshot, so a scan callback can add a device while another thread
     * loops.
     */
    private final List<Device> devices = new CopyOnWriteArrayList<>();

    /**
     * A device whose serial number is already known is not added twice.
     */
    void addDevice(Device device) {
        // Lookup is by serial number, so a new Device object for a known sensor is dropped.
        if (getDeviceBySerialNumber(device.getSerialNumber()) == null) {
            devices.add(device);
        }
    }

    /**
     * Matched by serial number; a device loaded from disk or restored from a container gets the
     * sensor attached here.
     */
    Device getDeviceFromSensor(Sensor sensor) {
        Device device = sensor == null ? null : getDeviceBySerialNumber(sensor.getSerialNumber());
        // A sensor already attached is never replaced.
        if (device != null && device.getSensor() == null) {
            device.setSensor(sensor);
        }
        return device;
    }

    private Device getDeviceBySerialNumber(String serialNumber) {
        for (Device device : devices) {
            // Every stored device must have a serial number.
            if (device.getSerialNumber().equals(serialNumber)) {
                return device;
            }
        }
        return null;
    }

    public List<Device> getDevices() {
        // The live list, so callers see later additions and removals.
        return devices;
    }

    /**
     * A missing or unreadable file leaves the list as it is.
     */
    @SuppressWarnings("unchecked")
    void loadDevices() {
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(getDataPath()))) {
            List<Device> loaded = (List<Device>) ois.readObject();
            // Cleared only after the read succeeds, so a failed load keeps the current list.
            devices.clear();
            devices.addAll(loaded);
        } catch (IOException | ClassNotFoundException ex) {
            Log.e("Failed to load devices! " + ex.getMessage());
        }
    }

    void resetDevices() {
        // Deleting the file keeps the next load from bringing the devices back.
        devices.clear();
        File path = getDataPath();
        if (path.exists()) {
            path.delete();
        }
    }

    /**
     * Adds the device if it is new, then saves every device.
     */
    void saveDevice(Device device) {
        addDevice(device);
        saveDevices();
    }

    synchronized void saveDevices() {
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(getDataPath()))) {
            // Writes a snapshot, so one consistent list is stored; every Device must be
            // serializable.
            oos.writeObject(new ArrayList<>(devices));
        } catch (Exception ex) {
            // Failures are logged only; the devices stay in memory.
            Log.e("Failed to save devices!", ex);
        }
    }

    /**
     * Does nothing when the phone has no Bluetooth.
     */
    public void startScanning() {
        // Null when the phone has no Bluetooth.
        BLEManager bleManager = SystemManager.shared().getBLEManager();
        if (bleManager != null) {
            bleManager.startScanning();
        }
    }

    public void stopScanning() {
        BLEManager bleManager = SystemManager.shared().getBLEManager();
        if (bleManager != null) {
            bleManager.stopScanning();
        }
    }

    private File getDataPath() {
        // One file named "devices" holds all of them; each save overwrites it.
        return new File(SystemManager.applicationHiddenDocumentsDirectory(), "devices");
    }
}
