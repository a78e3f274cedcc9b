package io.ralrovo.sulley.routines;

/**
 * A routine that can make the sensor's light blink.
 */
public interface Blink {

    /**
     * @return false when the request cannot be sent, e.g. the sensor is not connected
     */
    boolean blink(int times);
}
