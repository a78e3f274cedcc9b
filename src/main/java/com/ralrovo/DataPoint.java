/*
 * Models sensor readings as a serializable base class with four fields: a timestamp, an ingestion
 * time, a sync state and a source. Nested subclasses add the fields for each kind of measurement.
 * Gson maps fields to JSON keys through @SerializedName, or through the field name where there is
 * none. Java deserialization runs readObject, which resets a BLE point caught mid-send to UNSENT
 * and replaces a null source or sync status with its default. Subclass equals and hashCode methods
 * first call the base versions and then add their own fields, so two points are equal only if the
 * base fields and the kind-specific fields all match.
 */
package com.ralrovo;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class DataPoint implements Serializable {

    private static final int INTERNAL_VERSION_ID = 0;
    /**
     * A fixed serialVersionUID lets stored instances keep deserializing while the class is
     * compatible; changing this value makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 0x10000000;

    /**
     * Gson writes the reading time under the key "timestamp", not "date".
     */
    @SerializedName("timestamp")
    private Date date;

    @SerializedName("ingestionTimestamp")
    private Date ingestionTimestamp;

    /**
     * New points start unsent and of unknown source; readObject restores these defaults if a
     * stream yields null.
     */
    @SerializedName("syncStatus")
    private SyncStatus syncStatus = SyncStatus.UNSENT;

    @SerializedName("source")
    private Source source = Source.UNKNOWN;

    /**
     * Masks off sign extension: byte 0xFF widens to int -1, and -1 & 0xFF gives 255, while byte
     * 0x7F stays 127.
     */
    public static int getUnsigned(byte b) { return 0xFF & ((int) b); }

    /**
     * Java serialization calls this hook when reading an instance; defaultReadObject must run
     * first so the fields are filled before the checks below read them.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        // A BLE point saved while SENDING is restored as UNSENT, so it counts as not yet sent
        // rather than staying in a sending state that no longer applies.
        if (this.getSource() == Source.BLE && this.getSyncStatus() == SyncStatus.SENDING) {
            this.setSyncStatus(SyncStatus.UNSENT);
        }

        // These two null checks make sure getSource and getSyncStatus return a value after
        // deserialization.
        if (this.getSource() == null) {
            this.setSource(Source.UNKNOWN);
        }

        if (this.getSyncStatus() == null) {
            this.setSyncStatus(SyncStatus.UNSENT);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Subclasses call this after their own instanceof test, so this exact-class comparison
        // also applies to them: a point never equals an instance of a different subclass.
        if (obj == null || getClass() != obj.getClass()) return false;
        DataPoint dataPoint = (DataPoint) obj;
        // Dates are compared with Date.equals, which compares millisecond values; enum fields are
        // compared by identity.
        return Objects.equals(date, dataPoint.date)
                && syncStatus == dataPoint.syncStatus
                && source == dataPoint.source
                && Objects.equals(ingestionTimestamp, dataPoint.ingestionTimestamp);
    }

    public Date getDate() {
        return date;
    }

    public Date getIngestionTimestamp() {
        return ingestionTimestamp;
    }

    public Source getSource() {
        return source;
    }

    public SyncStatus getSyncStatus() {
        return syncStatus;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal points always hash alike.
        return Objects.hash(date, syncStatus, source, ingestionTimestamp);
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setIngestionTimestamp(Date ingestionTimestamp) {
        this.ingestionTimestamp = ingestionTimestamp;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setSyncStatus(SyncStatus syncStatus) {
        this.syncStatus = syncStatus;
    }

    public enum Source {
        UNKNOWN("unknown"),
        BLE("BLE"),      // data directly from the sensor
        SERVER("Server"); // data from the server

        /**
         * Display and wire name, which differs in case from the constant name for BLE and SERVER.
         */
        private String name;

        Source(String name) {
            this.name = name;
        }

        /**
         * Case-insensitive search over the names: "ble" gives BLE and "server" gives SERVER, while
         * null or an unknown string gives null. Because it is an instance method, it is called on
         * any constant, for example Source.UNKNOWN.fromString("ble").
         */
        public Source fromString(String string) {
            for (Source source : Source.values()) {
                if (source.name.equalsIgnoreCase(string)) {
                    return source;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }
    }

    public enum SyncStatus {
        UNSENT, // not yet sent to the server
        SENDING, // currently sending to the server
        SENT; // completed sending to the server
    }

    /**
     * The magnitude is serialized as "magnitudeG"; x, y and z use their field names as JSON keys.
     */
    public static class AccelerometerDataPoint extends DataPoint implements Serializable {

        @SerializedName("magnitudeG")
        private double magnitude;

        private double x;
        private double y;
        private double z;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof AccelerometerDataPoint)) return false;
            if (!super.equals(obj)) return false;
            AccelerometerDataPoint that = (AccelerometerDataPoint) obj;
            // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches how
            // the boxed doubles hash in Objects.hash.
            return Double.compare(that.magnitude, magnitude) == 0
                    && Double.compare(that.x, x) == 0
                    && Double.compare(that.y, y) == 0
                    && Double.compare(that.z, z) == 0;
        }

        public double getMagnitude() {
            return magnitude;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getZ() {
            return z;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), magnitude, x, y, z);
        }

        public void setMagnitude(double magnitude) {
            this.magnitude = magnitude;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }

        public void setZ(double z) {
            this.z = z;
        }
    }

    public static class AIODataPoint extends DataPoint implements Serializable {

        private double[] AIO;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof AIODataPoint)) return false;
            if (!super.equals(obj)) return false;
            AIODataPoint that = (AIODataPoint) obj;
            // Arrays.equals compares the array contents element by element, not the references;
            // two null arrays are equal.
            return Arrays.equals(AIO, that.AIO);
        }

        public double[] getAIO() {
            return AIO;
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode hashes the contents, which keeps it consistent with Arrays.equals;
            // Objects.hash would use the array's identity hash instead.
            return 31 * super.hashCode() + Arrays.hashCode(AIO);
        }

        /**
         * Stores the caller's array reference, so later writes to that array change this point and
         * its hash code.
         */
        void setAIO(double[] AIO) {
            this.AIO = AIO;
        }

    }

    public static class BatteryDataPoint extends DataPoint implements Serializable {

        /**
         * Serialized under the key "level".
         */
        @SerializedName("level")
        private int battery; // battery level

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // The level is compared and hashed along with the base fields, so readings with the
            // same level at different times are not equal.
            if (obj == null || getClass() != obj.getClass()) return false;
            if (!super.equals(obj)) return false;
            BatteryDataPoint that = (BatteryDataPoint) obj;
            return battery == that.battery;
        }

        public int getBattery() {
            return battery;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), battery);
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }
    }

    public static class ConnectionDataPoint extends DataPoint implements Serializable {

        public enum Type {
            UNKNOWN,      // unknown connection state
            CONNECTED,     // sensor connected
            DISCONNECTED,  // sensor disconnected
            PROXIMAL
        }

        public enum Reason {
            UNKNOWN,        // reason not known
            NORMAL,         // normal completion
            ERROR,          // disconnected due to error
            OTAU_STARTING,  // disconnected to initiate OTAU
            OTAU_FINISHING, // reconnected after successful OTAU
            OTAU_ERROR,     // disconnected after failed OTAU
            TRANSITIONING_INSIDE_REGION,
            TRANSITIONING_OUTSIDE_REGION,
            TRANSITIONING_UNKNOWN_REGION,
            STARTED_INSIDE_REGION,
            STARTED_OUTSIDE_REGION,
            STARTED_UNKNOWN_REGION
        }

        /**
         * Only hubId is stored, so equality and hashing cover the base fields plus hubId; Type and
         * Reason appear only as arguments to the string helpers.
         */
        @SerializedName("hubId")
        private String hubId;


        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof ConnectionDataPoint)) return false;
            if (!super.equals(obj)) return false;
            ConnectionDataPoint that = (ConnectionDataPoint) obj;
            return Objects.equals(hubId, that.hubId);
        }

        public String getHubId() {
            return hubId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), hubId);
        }

        public void setHubId(String hubId) {
            this.hubId = hubId;
        }

        /**
         * Maps each of the twelve constants to its camelCase string, for example OTAU_STARTING to
         * "otauStarting". The trailing return is needed because the compiler does not treat an
         * enum switch without a default as exhaustive. A null reason throws NullPointerException
         * at the switch.
         */
        String stringForReason(Reason reason) {
            switch (reason) {
                case UNKNOWN:
                    return "unknown";
                case NORMAL:
                    return "normal";
                case ERROR:
                    return "error";
                case OTAU_STARTING:
                    return "otauStarting";
                case OTAU_FINISHING:
                    return "otauFinishing";
                case OTAU_ERROR:
                    return "otauError";
                case TRANSITIONING_INSIDE_REGION:
                    return "transitioningInsideRegion";
                case TRANSITIONING_OUTSIDE_REGION:
                    return "transitioningOutsideRegion";
                case TRANSITIONING_UNKNOWN_REGION:
                    return "transitioningUnknownRegion";
                case STARTED_INSIDE_REGION:
                    return "startedInsideRegion";
                case STARTED_OUTSIDE_REGION:
                    return "startedOutsideRegion";
                case STARTED_UNKNOWN_REGION:
                    return "startedUnknownRegion";
            }

            return "unknown";
        }

        /**
         * Gives the same camelCase mapping for connection types, for example PROXIMAL to
         * "proximal", with the same fallback and null behavior as stringForReason.
         */
        String stringForType(Type type) {
            switch (type) {
                case UNKNOWN:
                    return "unknown";
                case CONNECTED:
                    return "connected";
                case DISCONNECTED:
                    return "disconnected";
                case PROXIMAL:
                    return "proximal";
            }

            return "unknown";
        }
    }

    public static class EnvironmentalDataPoint extends DataPoint implements Serializable {

        @SerializedName("humidityRH")
        private double humidity; // percent

        @SerializedName("temperatureC")
        private double temperature; // celsius

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof EnvironmentalDataPoint)) return false;
            if (!super.equals(obj)) return false;
            EnvironmentalDataPoint that = (EnvironmentalDataPoint) obj;
            return Double.compare(that.humidity, humidity) == 0
                    && Double.compare(that.temperature, temperature) == 0;
        }

        /**
         * The "raw" accessors read and write the same humidity field that is serialized as
         * "humidityRH".
         */
        public double getRawHumidity() {
            return humidity;
        }

        public double getTemperature() {
            return temperature;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), humidity, temperature);
        }

        public void setRawHumidity(double rawHumidity) {
            this.humidity = rawHumidity;
        }

        public void setTemperature(double temperature) {
            this.temperature = temperature;
        }

        /**
         * Uses the default locale, so 45.678 prints as "45.68", or as "45,68" under a locale that
         * uses a decimal comma. A null date prints as the text "null".
         */
        @Override
        public String toString() {
            Date dateTime = getDate();
            return String.format(Locale.getDefault(), "DateTime: %1$s Source: %2$s Humi: %3$.2f Temp: %4$.2f", dateTime == null ? "null" : dateTime.toString(), getSource().getName(),humidity, temperature);
        }
    }

    public static class ErrorCodeDataPoint extends DataPoint implements Serializable {

        /**
         * The error state is stored as a signed byte; use getUnsigned to read it as 0 to 255.
         */
        @SerializedName("errorState")
        private byte errorCode;

        /**
         * Declared explicitly because adding the copy constructor would otherwise remove the
         * implicit no-argument constructor.
         */
        public ErrorCodeDataPoint() {
        }

        /**
         * Copies source, ingestion time, error code and date; the Date objects are shared, not
         * cloned. Sync status is not copied, so the copy starts as UNSENT.
         */
        public ErrorCodeDataPoint(ErrorCodeDataPoint other) {
            this.errorCode = other.errorCode;
            setSource(other.getSource());
            setIngestionTimestamp(other.getIngestionTimestamp());
            setErrorCode(other.getErrorCode());
            setDate(other.getDate());
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof ErrorCodeDataPoint)) return false;
            if (!super.equals(obj)) return false;
            ErrorCodeDataPoint that = (ErrorCodeDataPoint) obj;
            return errorCode == that.errorCode;
        }

        public byte getErrorCode() {
            return errorCode;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), errorCode);
        }

        public void setErrorCode(byte errorCode) {
            this.errorCode = errorCode;
        }
    }

    public static class GenericDataPoint extends DataPoint implements Serializable {
        /**
         * Serialized under "sample"; the package-private setter means only code in this package
         * can set the value.
         */
        @SerializedName("sample")
        private double sample;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof GenericDataPoint)) return false;
            if (!super.equals(obj)) return false;
            GenericDataPoint that = (GenericDataPoint) obj;
            return Double.compare(that.sample, sample) == 0;
        }

        public double getSample() {
            return sample;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), sample);
        }

        void setSample(double sample) {
            this.sample = sample;
        }
    }

    public static class MovingActivityDataPoint extends DataPoint implements Serializable {

        @SerializedName("state")
        private int movingActivityStatus = 0; // 0 for not moving, 1 for moving

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof MovingActivityDataPoint)) return false;
            if (!super.equals(obj)) return false;
            MovingActivityDataPoint that = (MovingActivityDataPoint) obj;
            return movingActivityStatus == that.movingActivityStatus;
        }

        public Activity getMovingActivityStatus() {
            // Any value other than 1 reads as NOT_MOVING. For example, after
            // setMovingActivityStatus(2), this returns NOT_MOVING while getState returns 2, and
            // equals still treats that point as different from one with state 0.
            return movingActivityStatus == 1 ? Activity.MOVING : Activity.NOT_MOVING;
        }

        public int getState() {
            return movingActivityStatus;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), movingActivityStatus);
        }

        /**
         * Maps MOVING to 1 and NOT_MOVING to 0; a null argument throws NullPointerException at the
         * switch.
         */
        public void setMovingActivityStatus(Activity movingActivityStatus) {
            switch (movingActivityStatus) {
                case MOVING:
                    this.movingActivityStatus = 1;
                    break;
                case NOT_MOVING:
                    this.movingActivityStatus = 0;
                    break;
            }
        }

        /**
         * Stores the integer unchecked, so values other than 0 and 1 are kept as they are and
         * exposed through getState.
         */
        public void setMovingActivityStatus(int movingActivityStatus) {
            this.movingActivityStatus = movingActivityStatus;
        }

        public enum Activity {
            MOVING,
            NOT_MOVING
        }
    }

    public static class PIODataPoint extends DataPoint implements Serializable {

        /**
         * Serialized under the key "PIO"; the setter below is package-private.
         */
        private byte PIO;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof PIODataPoint)) return false;
            if (!super.equals(obj)) return false;
            PIODataPoint that = (PIODataPoint) obj;
            return PIO == that.PIO;
        }

        public byte getPIO() {
            return PIO;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), PIO);
        }

        void setPIO(byte PIO) {
            this.PIO = PIO;
        }
    }
}
