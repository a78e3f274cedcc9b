/*
 * Defines flat Gson payload shapes that carry the same JSON keys as the matching DataPoint kinds.
 * The timestamp is held as a preformatted string, and all fields are public. Each subclass adds
 * its measurement fields under the same keys DataPoint uses: magnitudeG, level, errorState,
 * humidityRH, temperatureC and state. The subclass equals and hashCode methods follow the same
 * pattern as DataPoint: an instanceof test, then the base comparison on dateString, then the
 * subclass's own fields.
 */
package com.ralrovo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

class DataPointBody implements Serializable {

    /**
     * Uses the same value as DataPoint; only this base class declares Serializable, and the nested
     * classes inherit it.
     */
    private static final long serialVersionUID = 0x10000000;

    /**
     * Holds the timestamp as text exactly as assigned; nothing in these classes parses or checks
     * its format.
     */
    @SerializedName("timestamp")
    public String dateString;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DataPointBody)) return false;
        DataPointBody that = (DataPointBody) obj;
        return Objects.equals(dateString, that.dateString);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dateString);
    }

    public static class AccelerometerDataPointBody extends DataPointBody {
        @SerializedName("magnitudeG")
        public double magnitude;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof AccelerometerDataPointBody)) return false;
            if (!super.equals(obj)) return false;
            AccelerometerDataPointBody that = (AccelerometerDataPointBody) obj;
            // Double.compare makes NaN equal to itself and keeps 0.0 and -0.0 apart, which is
            // consistent with the hashing below.
            return Double.compare(that.magnitude, magnitude) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), magnitude);
        }
    }

    public static class BatteryDataPointBody extends DataPointBody {

        @SerializedName("level")
        public int battery; // battery level

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof BatteryDataPointBody)) return false;
            if (!super.equals(obj)) return false;
            BatteryDataPointBody that = (BatteryDataPointBody) obj;
            return battery == that.battery;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), battery);
        }
    }

    /**
     * Has the same simple name as DataPoint.ErrorCodeDataPoint but is a separate type; qualify it
     * by its outer class when code uses both.
     */
    public static class ErrorCodeDataPoint extends DataPointBody {

        @SerializedName("errorState")
        public byte errorCode;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof ErrorCodeDataPoint)) return false;
            if (!super.equals(obj)) return false;
            ErrorCodeDataPoint that = (ErrorCodeDataPoint) obj;
            return errorCode == that.errorCode;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), errorCode);
        }
    }

    public static class EnvironmentalDataPointBody extends DataPointBody {

        @SerializedName("humidityRH")
        public double humidity; // percent

        @SerializedName("temperatureC")
        public double temperature; // celsius

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof EnvironmentalDataPointBody)) return false;
            if (!super.equals(obj)) return false;
            EnvironmentalDataPointBody that = (EnvironmentalDataPointBody) obj;
            // Both the humidity and temperature values must match under Double.compare for two
            // bodies to be equal.
            return Double.compare(that.humidity, humidity) == 0
                    && Double.compare(that.temperature, temperature) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), humidity, temperature);
        }
    }

    public static class MovingActivityDataPointBody extends DataPointBody {

        /**
         * Carries the raw activity integer as DataPoint.MovingActivityDataPoint.getState returns
         * it, without converting it to an Activity value.
         */
        @SerializedName("state")
        public int state;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof MovingActivityDataPointBody)) return false;
            if (!super.equals(obj)) return false;
            MovingActivityDataPointBody that = (MovingActivityDataPointBody) obj;
            return state == that.state;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), state);
        }
    }
}
