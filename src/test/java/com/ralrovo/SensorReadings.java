package com.ralrovo;

import io.ralrovo.sulley.models.BatterySample;
import io.ralrovo.sulley.models.HumidTempSample;
import io.ralrovo.sulley.models.ImpactSample;
import io.ralrovo.sulley.models.MotionSample;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Hands an instrument's readings to the app the way its BLE manager does: to the data listener that
 * the framework registered, as coming from the instrument's sensor.
 */
public class SensorReadings {

    public static void humidityAndTemperature(Container container, float humidity, float celsius) {
        humidityAndTemperature(container, Collections.singletonList(new HumidTempSample(new Date(), humidity, celsius)));
    }

    /** Readings that the sensor kept and hands on together, as after a time out of reach. */
    public static void humidityAndTemperature(Container container, List<HumidTempSample> samples) {
        listener().didGetHumidTempSamples(sensor(container), samples);
    }

    public static void impact(Container container, float x, float y, float z) {
        impact(container, new Date(), x, y, z);
    }

    public static void impact(Container container, Date date, float x, float y, float z) {
        listener().didGetImpactSamples(sensor(container), Collections.singletonList(new ImpactSample(date, x, y, z)));
    }

    /** The sensor's motion state, as it reports each change: moving, then at rest. */
    public static void motion(Container container, boolean moving) {
        motion(container, new Date(), moving);
    }

    public static void motion(Container container, Date date, boolean moving) {
        listener().didGetMotionSamples(sensor(container), Collections.singletonList(new MotionSample(date, moving)));
    }

    public static void battery(Container container, int level) {
        listener().didGetBatterySample(sensor(container), new BatterySample(new Date(), level));
    }

    private static io.ralrovo.sulley.sensor.Sensor sensor(Container container) {
        return container.getDevice().getSensor();
    }

    private static DataListener listener() {
        return SystemManager.shared().getBLEManager().getDataListener();
    }
}
