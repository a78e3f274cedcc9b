package io.ralrovo.sulley.routines;

import io.ralrovo.sulley.models.AccelerometerMode;
import io.ralrovo.sulley.sensor.Sensor;

/**
 * A routine that keeps the sensor's settings in line with the ones the app wants.
 */
public interface Editable {

    /**
     * Reads each wanted setting from the sensor and writes the ones that differ; the listener hears
     * whether the sensor ends up with them.
     */
    void checkEditableSettings();

    /**
     * Told the outcome of a settings check started by checkEditableSettings.
     */
    interface Listener {
        /**
         * The sensor holds every wanted setting.
         */
        void didConfirmEditableSettings(Sensor sensor);

        /**
         * The sensor could not be confirmed to hold the wanted settings.
         */
        void didFailConfirmEditableSettings(Sensor sensor);
    }

    /**
     * The wanted settings; a null value leaves that setting as the sensor has it.
     */
    interface Settings {
        AccelerometerMode getAccelerometerMode();

        /**
         * In g.
         */
        Float getImpactThreshold();

        /**
         * How far, in g, the sensor's threshold may be from the wanted one and still count as
         * equal.
         */
        Float getImpactThresholdTolerance();

        /**
         * In seconds.
         */
        Integer getHumidTempSamplingInterval();

        /**
         * An exception means these settings are not usable as given.
         */
        void validate() throws InvalidSettingsException;

        class InvalidSettingsException extends Exception {
        }
    }

    /**
     * Supplies the wanted settings for a sensor when the routine asks, or null for none.
     */
    interface Future<S extends Settings> {
        /**
         * A null return means there are no settings to check for this sensor.
         */
        S getEditableSettings(Sensor sensor);
    }
}
