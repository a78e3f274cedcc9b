/*
 * Gathers the sensor samples of one container into per-kind sets (battery, ambient, accelerometer,
 * activity and error state) under the JSON keys named by SerializedName, and is Serializable with
 * a fixed serialVersionUID. Each add method creates its set on first use, so a kind that never
 * receives samples stays null. toString reports one count per kind, counting a null set as zero.
 */
package com.ralrovo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class ContainerDataBody implements Serializable {
    /**
     * Fixed so that serialised instances still read back after the class changes compatibly; this
     * number is only an identifier.
     */
    private static final long serialVersionUID = 1L << 28;

    @SerializedName("containerId")
    String identifier;

    @SerializedName("batterySamples")
    Set<DataPointBody.BatteryDataPointBody> batteryDataPointBodies;

    @SerializedName("ambientSamples")
    Set<DataPointBody.EnvironmentalDataPointBody> environmentalDataPointBodies;

    @SerializedName("accelerometerSamples")
    Set<DataPointBody.AccelerometerDataPointBody> accelerometerDataPointBodies;

    @SerializedName("activitySamples")
    Set<DataPointBody.MovingActivityDataPointBody> movingActivityDataPointBodies;

    @SerializedName("errorStateSamples")
    Set<DataPointBody.ErrorCodeDataPoint> errorStateDataPointBodies;

    /**
     * A LinkedHashSet keeps insertion order and drops elements equal to ones already held, so
     * adding the same sample twice keeps one copy, under the element type's equals and hashCode.
     */
    void addBatteryDataPointBodies(List<DataPointBody.BatteryDataPointBody> newBatteryDataPointBodies) {
        if (batteryDataPointBodies == null) {
            batteryDataPointBodies = new LinkedHashSet<>();
        }
        batteryDataPointBodies.addAll(newBatteryDataPointBodies);
    }

    void addEnvironmentalDataPointBodies(List<DataPointBody.EnvironmentalDataPointBody> newEnvironmentalDataPointBodies) {
        if (environmentalDataPointBodies == null) {
            environmentalDataPointBodies = new LinkedHashSet<>();
        }
        environmentalDataPointBodies.addAll(newEnvironmentalDataPointBodies);
    }

    void addAccelerometerDataPointBodies(List<DataPointBody.AccelerometerDataPointBody> newAccelerometerDataPointBodies) {
        if (accelerometerDataPointBodies == null) {
            accelerometerDataPointBodies = new LinkedHashSet<>();
        }
        accelerometerDataPointBodies.addAll(newAccelerometerDataPointBodies);
    }

    void addMovingActivityDataPointBodies(List<DataPointBody.MovingActivityDataPointBody> newMovingActivityDataPointBodies) {
        if (movingActivityDataPointBodies == null) {
            movingActivityDataPointBodies = new LinkedHashSet<>();
        }
        movingActivityDataPointBodies.addAll(newMovingActivityDataPointBodies);
    }

    void addErrorStateDataPointBodies(List<DataPointBody.ErrorCodeDataPoint> newErrorDataPointBodies) {
        if (errorStateDataPointBodies == null) {
            errorStateDataPointBodies = new LinkedHashSet<>();
        }
        errorStateDataPointBodies.addAll(newErrorDataPointBodies);
    }

    /**
     * The timestamp is the moment toString is called, not a time taken from the samples; for
     * example, two battery samples and nothing else print battery count 2 and 0 for the other
     * four.
     */
    @Override
    public String toString() {
        int batterySize = 0;
        if (batteryDataPointBodies != null) batterySize = batteryDataPointBodies.size();

        int envSize = 0;
        if (environmentalDataPointBodies != null) envSize = environmentalDataPointBodies.size();

        int impactSize = 0;
        if (accelerometerDataPointBodies != null) impactSize = accelerometerDataPointBodies.size();

        int activitySize = 0;
        if (movingActivityDataPointBodies != null) activitySize = movingActivityDataPointBodies.size();

        int errorSize = 0;
        if (errorStateDataPointBodies != null) errorSize = errorStateDataPointBodies.size();

        Date d = new Date();
        return " Timestamp: " + d.toString() + " container: " + identifier + " battery count: " + batterySize + " env count: " + envSize + " impact count: " + impactSize + " activity count: " + activitySize + " err count: " + errorSize;
    }
}
