/*
 * Converts a stored moving activity record into a MovingActivityDataPoint. ToDataPointMapper fills
 * the date, source and sync status from the nested data point record, and then the moving activity
 * status is copied.
 */
package com.ralrovo.database.mappers.tomodels;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.MovingActivityRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToMovingActivityMapper implements Mapper<MovingActivityRealmObject, DataPoint.MovingActivityDataPoint> {

    private ToDataPointMapper toDataPointMapper = new ToDataPointMapper<DataPoint.MovingActivityDataPoint>();

    @Override
    public DataPoint.MovingActivityDataPoint map(MovingActivityRealmObject movingActivityRealmObject) {

        DataPoint.MovingActivityDataPoint movingActivityDataPoint = new DataPoint.MovingActivityDataPoint();

        toDataPointMapper.map(movingActivityRealmObject.getDataPointRealmObject(), movingActivityDataPoint);
        // The status goes across as stored, with no parsing here, unlike source and sync status.
        movingActivityDataPoint.setMovingActivityStatus(movingActivityRealmObject.getMovingActivityStatus());

        return movingActivityDataPoint;
    }
}
