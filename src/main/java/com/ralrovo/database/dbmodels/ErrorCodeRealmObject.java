/*
 * Realm model holding one sensor error code byte, linked to a DataPointRealmObject for its date,
 * source and sync status.
 */
package com.ralrovo.database.dbmodels;

import io.realm.RealmObject;

/**
 * Stored sensor error code, with the shared data point fields nested.
 */
public class ErrorCodeRealmObject extends RealmObject {

    private DataPointRealmObject dataPointRealmObject;
    /**
     * A signed Java byte: a code of 0xFF reads back as -1, so mask it with 0xFF to get the
     * unsigned value.
     */
    private byte errorCode;

    public DataPointRealmObject getDataPointRealmObject() {
        return dataPointRealmObject;
    }

    public byte getErrorCode() {
        return errorCode;
    }

    public void setDataPointRealmObject(DataPointRealmObject dataPointRealmObject) {
        this.dataPointRealmObject = dataPointRealmObject;
    }

    public void setErrorCode(byte errorCode) {
        this.errorCode = errorCode;
    }
}
