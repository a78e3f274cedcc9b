/*
 * Lists four accelerometer modes, including UNKNOWN alongside OFF, MOTION and MOTION_AND_IMPACT.
 */
package io.ralrovo.sulley.models;

public enum AccelerometerMode {
    UNKNOWN,
    OFF,
    MOTION,
    MOTION_AND_IMPACT
}
