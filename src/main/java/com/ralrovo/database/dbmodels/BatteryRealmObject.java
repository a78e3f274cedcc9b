/*
 * Realm model pairing one battery reading with a nested DataPointRealmObject; the setters store
 * values without any check.
 */
package com.ralrovo.database.dbmodels;

import io.realm.RealmObject;

/**
 * Stored battery level, with the shared data point fields nested.
 */
public class BatteryRealmObject extends RealmObject {

    private DataPointRealmObject dataPointRealmObject;
    /**
     * An int, so a level that was never set reads as 0 rather than null.
     */
    private int battery;

    public DataPointRealmObject getDataPointRealmObject() {
        return dataPointRealmObject;
    }

    public int getBattery() {
        return battery;
    }

    public void setDataPointRealmObject(DataPointRealmObject dataPointRealmObject) {
        this.dataPointRealmObject = dataPointRealmObject;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }
}
