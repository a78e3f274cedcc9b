/*
 * Realm model for one motion state reading, linked to a DataPointRealmObject for its date, source
 * and sync status.
 */
package com.ralrovo.database.dbmodels;

import io.realm.RealmObject;

/**
 * Stored motion state (1 moving, 0 not moving), with the shared data point fields nested.
 */
public class MovingActivityRealmObject extends RealmObject {

    private DataPointRealmObject dataPointRealmObject;
    /**
     * Any int is accepted; a value that was never set reads as 0, the same as not moving.
     */
    private int movingActivityStatus;

    public DataPointRealmObject getDataPointRealmObject() {
        return dataPointRealmObject;
    }

    public int getMovingActivityStatus() {
        return movingActivityStatus;
    }

    public void setDataPointRealmObject(DataPointRealmObject dataPointRealmObject) {
        this.dataPointRealmObject = dataPointRealmObject;
    }

    public void setMovingActivityStatus(int movingActivityStatus) {
        this.movingActivityStatus = movingActivityStatus;
    }
}
