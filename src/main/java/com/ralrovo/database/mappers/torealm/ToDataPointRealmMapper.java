/*
 * Builds the shared DataPointRealmObject that each typed data-point mapper in this package nests
 * in its own Realm object.
 */
package com.ralrovo.database.mappers.torealm;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.DataPointRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToDataPointRealmMapper implements Mapper<DataPoint, DataPointRealmObject> {

    @Override
    public DataPointRealmObject map(DataPoint dataPoint) {
        DataPointRealmObject dataPointRealmObject = new DataPointRealmObject();
        dataPointRealmObject.setDate(dataPoint.getDate());
        // Source and sync status are stored as their toString() text, so a null value for either
        // throws NullPointerException here.
        dataPointRealmObject.setSource(dataPoint.getSource().toString());
        dataPointRealmObject.setSyncStatus(dataPoint.getSyncStatus().toString());
        return dataPointRealmObject;
    }
}
