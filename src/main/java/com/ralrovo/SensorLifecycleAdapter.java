/*
 * Translates sensor lifecycle events into app broadcasts and into Device state kept by
 * DeviceManager. Connect and disconnect events send a broadcast keyed by the sensor's serial
 * number, while reconnect, temporary disconnect and the two failure events are ignored. Each
 * advertisement updates the matching Device with its signal strength and any readings decoded from
 * the manufacturer data, creating and registering the Device first if needed, and then broadcasts
 * DEVICE_ADVERTISED.
 */
package com.ralrovo;

import com.ralrovo.mappers.BatteryDataPointMapper;
import com.ralrovo.mappers.EnvironmentalDataPointMapper;

import io.ralrovo.sulley.models.RalrovoManufacturerData;
import io.ralrovo.sulley.models.ManufacturerData;
import io.ralrovo.sulley.models.V3ManufacturerData;
import io.ralrovo.sulley.sensor.Sensor;
import io.ralrovo.sulley.sensor.SensorLifecycleListener;

public class SensorLifecycleAdapter implements SensorLifecycleListener {

    private final DeviceManager mDeviceManager;

    public SensorLifecycleAdapter(DeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }

    @Override
    public void sensorDidConnect(Sensor sensor) {
        BroadcastManager.sendBroadcast(BroadcastActions.DEVICE_CONNECTED_ACTION, sensor.getSerialNumber(), null);
    }

    @Override
    public void sensorDidReconnect(Sensor sensor) {
    }

    @Override
    public void sensorDidTemporarilyDisconnect(Sensor sensor) {
    }

    @Override
    public void sensorDidFailToDisconnect(Sensor sensor) {
    }

    @Override
    public void sensorDidFailToConnect(Sensor sensor) {
    }

    @Override
    public void sensorDidDisconnect(Sensor sensor) {
        BroadcastManager.sendBroadcast(BroadcastActions.DEVICE_DISCONNECTED_ACTION, sensor.getSerialNumber(), null);
    }

    @Override
    public void sensorDidAdvertise(Sensor sensor, ManufacturerData data, int RSSI) {
        // A sensor seen for the first time gets a new Device added to the manager, so later
        // advertisements find and update the same object.
        Device device = mDeviceManager.getDeviceFromSensor(sensor);
        if (device == null) {
            device = new Device(sensor);
            mDeviceManager.addDevice(device);
        }

        device.setRSSI(RSSI);

        if (data != null) {
            if (data instanceof RalrovoManufacturerData) {
                DataPoint.EnvironmentalDataPoint environmentalDataPoint =
                        (new EnvironmentalDataPointMapper())
                                .map(((RalrovoManufacturerData) data).getHumidTempSample());
                device.setAdvertisementRawHumidity(environmentalDataPoint.getRawHumidity());
                device.setAdvertisementTemperature(environmentalDataPoint.getTemperature());
                device.setLastAdvertisementDate(data.getDate());
            }
            // Checked independently of the previous test, so data matching both types updates both
            // the environmental and the battery readings.
            if (data instanceof V3ManufacturerData) {
                DataPoint.BatteryDataPoint batteryDataPoint =
                        (new BatteryDataPointMapper())
                                .map(((V3ManufacturerData) data).getBatterySample());
                device.setAdvertisementBattery(batteryDataPoint.getBattery());
            }
        }

        // Sent for every advertisement, including those with null data, after the device fields
        // are updated so receivers read the new values.
        BroadcastManager.sendBroadcast(BroadcastActions.DEVICE_ADVERTISED,
                sensor.getSerialNumber(), null);
    }
}
