/*
 * Each sample callback follows one path: DeviceManager finds the Device by the sensor's serial
 * number, the device's container is looked up, a fresh mapper turns the library samples into data
 * points, they are added to the container, and save touches the device, stores the container and
 * broadcasts one action for the batch. Status differs in recording the error code on the device
 * even when no container is linked, battery samples broadcast a characteristic read instead, and
 * the buffer-clear callbacks store nothing and only log.
 */
package com.ralrovo;

import com.ralrovo.mappers.AccelerometerDataPointMapper;
import com.ralrovo.mappers.BatteryDataPointMapper;
import com.ralrovo.mappers.EnvironmentalDataPointMapper;
import com.ralrovo.mappers.ErrorCodeDataPointMapper;
import com.ralrovo.mappers.MovingActivityDataPointMapper;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.models.BatterySample;
import io.ralrovo.sulley.models.HumidTempSample;
import io.ralrovo.sulley.models.ImpactSample;
import io.ralrovo.sulley.models.MotionSample;
import io.ralrovo.sulley.models.Status;
import io.ralrovo.sulley.sensor.Sensor;

import java.util.List;

/**
 * Adds what a sensor's routine reads to the container its device is linked to, saves the
 * container and tells the app by broadcast. Data of a device that is not linked is dropped.
 */
class DefaultDataListener implements DataListener {
    /**
     * The standard Bluetooth Battery Level characteristic, 0x2A19, written in the full 128-bit
     * base-UUID form.
     */
    private static final String BATTERY_LEVEL_CHARACTERISTIC = "00002a19-0000-1000-8000-00805f9b34fb";

    private final DeviceManager mDeviceManager;

    DefaultDataListener(DeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }

    @Override
    public void didGetStatus(Sensor sensor, Status status) {
        Device device = mDeviceManager.getDeviceFromSensor(sensor);
        if (device != null) {
            // Set before the container check, so an unlinked device still carries its latest error
            // code, though no data point is stored for it.
            device.setErrorCode(status.getStatus());
        }
        Container container = getContainer(device);
        if (container != null) {
            container.addErrorCodeDataPoint(new ErrorCodeDataPointMapper().map(status));
            save(device, container, BroadcastActions.CONTAINER_ERROR_CODE_DETECTED);
        }
    }

    @Override
    public void didGetHumidTempSamples(Sensor sensor, List<HumidTempSample> humidTempSamples) {
        Device device = mDeviceManager.getDeviceFromSensor(sensor);
        Container container = getContainer(device);
        if (container != null) {
            // All samples of one batch are added before a single save and broadcast, so a batch of
            // 20 readings writes the container once.
            for (DataPoint.EnvironmentalDataPoint dataPoint : new EnvironmentalDataPointMapper().map(humidTempSamples)) {
                container.addEnvironmentalDataPoint(dataPoint);
            }
            save(device, container, BroadcastActions.CONTAINER_ENV_DATA_DETECTED);
        }
    }

    @Override
    public void didGetImpactSamples(Sensor sensor, List<ImpactSample> impactSamples) {
        Device device = mDeviceManager.getDeviceFromSensor(sensor);
        Container container = getContainer(device);
        if (container != null) {
            for (DataPoint.AccelerometerDataPoint dataPoint : new AccelerometerDataPointMapper().map(impactSamples)) {
                container.addAccelerometerDataPoint(dataPoint);
            }
            save(device, container, BroadcastActions.CONTAINER_IMPACT_DETECTED);
        }
    }

    @Override
    public void didGetMotionSamples(Sensor sensor, List<MotionSample> motionSamples) {
        Device device = mDeviceManager.getDeviceFromSensor(sensor);
        Container container = getContainer(device);
        if (container != null) {
            for (DataPoint.MovingActivityDataPoint dataPoint : new MovingActivityDataPointMapper().map(motionSamples)) {
                container.addMovingActivityDataPoint(dataPoint);
            }
            save(device, container, BroadcastActions.CONTAINER_ACTIVITY_DETECTED);
        }
    }

    /**
     * Announced as a read of the battery level characteristic, which is how the app listens for
     * it.
     */
    @Override
    public void didGetBatterySample(Sensor sensor, BatterySample batterySample) {
        Device device = mDeviceManager.getDeviceFromSensor(sensor);
        Container container = getContainer(device);
        if (container != null) {
            container.addBatteryPoint(new BatteryDataPointMapper().map(batterySample));
            // save is not used here because this broadcast names the characteristic that was read
            // rather than sending the plain action.
            device.touch();
            SystemManager.shared().getContainerManager().saveContainer(container);
            BroadcastManager.sendBroadcast(BroadcastActions.CONTAINER_CHARACTERISTIC_READ_ACTION, container, BATTERY_LEVEL_CHARACTERISTIC, null);
        }
    }

    /**
     * The samples of a cleared buffer were saved when they arrived; this only notes it.
     */
    @Override
    public void didClearImpactBuffer(Sensor sensor) {
        Log.i(sensor.getSerialNumber() + " cleared its impact buffer");
    }

    @Override
    public void didClearMotoinBuffer(Sensor sensor) {
        Log.i(sensor.getSerialNumber() + " cleared its motion buffer");
    }

    @Override
    public void didClearHumiTempBuffer(Sensor sensor) {
        Log.i(sensor.getSerialNumber() + " cleared its humidity and temperature buffer");
    }

    /**
     * A sensor with no known device gives a null device and so a null container, which makes every
     * callback skip storing.
     */
    private Container getContainer(Device device) {
        return device == null ? null : device.getContainer();
    }

    private void save(Device device, Container container, String action) {
        // Every caller reaches here only with a container taken from this device, so device is not
        // null.
        device.touch();
        SystemManager.shared().getContainerManager().saveContainer(container);
        BroadcastManager.sendBroadcast(action, container, null);
    }
}
