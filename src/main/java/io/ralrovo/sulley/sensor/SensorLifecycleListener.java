/*
 * Declares the callbacks that report a sensor's lifecycle. Each default body passes the listener
 * itself and the call's arguments to the static helper with the matching event name in
 * SensorLifecycleDefaultsKt. An implementer that overrides a method replaces that forwarding for
 * its own instances only.
 */
package io.ralrovo.sulley.sensor;

import io.ralrovo.sulley.models.ManufacturerData;

/**
 * Events of a sensor's life: seen advertising, connected, lost, reconnected, disconnected. Every
 * callback defaults to doing nothing, so implementers override only the ones they use.
 */
public interface SensorLifecycleListener {

    default void sensorDidAdvertise(Sensor sensor, ManufacturerData manufacturerData, int rssi) {
        // The helper receives this listener first, then the sensor, manufacturer data and rssi
        // unchanged, in the order they arrived.
        SensorLifecycleDefaultsKt.$default$sensorDidAdvertise(this, sensor, manufacturerData, rssi);
    }

    default void sensorDidConnect(Sensor sensor) {
        SensorLifecycleDefaultsKt.$default$sensorDidConnect(this, sensor);
    }

    default void sensorDidDisconnect(Sensor sensor) {
        SensorLifecycleDefaultsKt.$default$sensorDidDisconnect(this, sensor);
    }

    default void sensorDidFailToConnect(Sensor sensor) {
        SensorLifecycleDefaultsKt.$default$sensorDidFailToConnect(this, sensor);
    }

    default void sensorDidFailToDisconnect(Sensor sensor) {
        SensorLifecycleDefaultsKt.$default$sensorDidFailToDisconnect(this, sensor);
    }

    default void sensorDidReconnect(Sensor sensor) {
        SensorLifecycleDefaultsKt.$default$sensorDidReconnect(this, sensor);
    }

    default void sensorDidTemporarilyDisconnect(Sensor sensor) {
        SensorLifecycleDefaultsKt.$default$sensorDidTemporarilyDisconnect(this, sensor);
    }
}
