/*
 * Copies date, source and sync status from a stored record onto a given data point, parsing stored
 * names back into enum constants; valueOf throws if a name matches no constant.
 */
package com.ralrovo.database.mappers.tomodels;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.DataPointRealmObject;

public class ToDataPointMapper<To extends DataPoint> {

    public void map(DataPointRealmObject from, To to) {
        to.setDate(from.getDate());
        to.setSource(DataPoint.Source.valueOf(from.getSource()));
        to.setSyncStatus(DataPoint.SyncStatus.valueOf(from.getSyncStatus()));
    }

}
