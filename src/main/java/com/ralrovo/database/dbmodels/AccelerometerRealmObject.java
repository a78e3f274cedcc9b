/*
 * Realm model for one accelerometer sample: three axis values and a magnitude, linked to a
 * DataPointRealmObject that carries its date, source and sync status.
 */
package com.ralrovo.database.dbmodels;

import io.realm.RealmObject;

/**
 * Stored accelerometer sample, with the shared data point fields nested.
 */
public class AccelerometerRealmObject extends RealmObject {

    private DataPointRealmObject dataPointRealmObject;
    /**
     * Stored as set, not derived from x, y and z here, so it agrees with them only if the writer
     * sets it so, e.g. 5 for x 3, y 4, z 0.
     */
    private double magnitude;
    private double x;
    private double y;
    private double z;

    public DataPointRealmObject getDataPointRealmObject() {
        return dataPointRealmObject;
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

    public void setDataPointRealmObject(DataPointRealmObject dataPointRealmObject) {
        this.dataPointRealmObject = dataPointRealmObject;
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
