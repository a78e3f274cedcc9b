/*
 * Realm model for one humidity and temperature reading, linked to a DataPointRealmObject for its
 * date, source and sync status; the setters store values unchecked.
 */
package com.ralrovo.database.dbmodels;

import io.realm.RealmObject;

/**
 * Stored humidity and temperature reading, with the shared data point fields nested.
 */
public class EnvironmentalRealmObject extends RealmObject {

    private DataPointRealmObject dataPointRealmObject;
    /**
     * Kept as set, with no conversion here; both doubles read as 0 until set, so an unset reading
     * cannot be told apart from a real 0.
     */
    private double rawHumidity;
    private double temperature;

    public DataPointRealmObject getDataPointRealmObject() {
        return dataPointRealmObject;
    }

    public double getRawHumidity() {
        return rawHumidity;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setDataPointRealmObject(DataPointRealmObject dataPointRealmObject) {
        this.dataPointRealmObject = dataPointRealmObject;
    }

    public void setRawHumidity(double rawHumidity) {
        this.rawHumidity = rawHumidity;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }
}
