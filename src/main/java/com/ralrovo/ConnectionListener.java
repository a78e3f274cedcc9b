/*
 * Callback interface through which a caller learns that a sensor connected.
 */
package com.ralrovo;

import io.ralrovo.sulley.sensor.Sensor;

public interface ConnectionListener {
    void onConnected(Sensor sensor);
}
