package io.ralrovo.sulley.sensor;

/**
 * Handed to the sensor manager by the app's configuration; the library asks nothing of it yet.
 */
public interface StateProvider {
}
