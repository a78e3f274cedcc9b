/*
 * Supplies empty static bodies for every sensor lifecycle callback. Each method takes the
 * SensorLifecycleListener as its first argument, then that event's own parameters, and does
 * nothing with any of them, so calling one has no effect.
 */
package io.ralrovo.sulley.sensor;

import io.ralrovo.sulley.models.ManufacturerData;

public final class SensorLifecycleDefaultsKt {

    public static void $default$sensorDidConnect(SensorLifecycleListener sensorLifecycleListener, Sensor sensor) {
    }

    public static void $default$sensorDidDisconnect(SensorLifecycleListener sensorLifecycleListener, Sensor sensor) {
    }

    public static void $default$sensorDidFailToConnect(SensorLifecycleListener sensorLifecycleListener, Sensor sensor) {
    }

    public static void $default$sensorDidFailToDisconnect(SensorLifecycleListener sensorLifecycleListener, Sensor sensor) {
    }

    public static void $default$sensorDidReconnect(SensorLifecycleListener sensorLifecycleListener, Sensor sensor) {
    }

    public static void $default$sensorDidTemporarilyDisconnect(SensorLifecycleListener sensorLifecycleListener, Sensor sensor) {
    }

    /**
     * Only the advertising callback carries extra data, a ManufacturerData and an int, and both
     * are ignored like the other arguments.
     */
    public static void $default$sensorDidAdvertise(SensorLifecycleListener sensorLifecycleListener, Sensor sensor, ManufacturerData manufacturerData, int i) {
    }
}
