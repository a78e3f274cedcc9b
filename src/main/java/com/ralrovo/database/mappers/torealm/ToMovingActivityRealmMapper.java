/*
 * Converts a moving-activity data point into a MovingActivityRealmObject. The common data-point
 * fields go into a nested object via a ToDataPointRealmMapper, and the point's state becomes the
 * stored moving-activity status.
 */
package com.ralrovo.database.mappers.torealm;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.DataPointRealmObject;
import com.ralrovo.database.dbmodels.MovingActivityRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToMovingActivityRealmMapper
        implements Mapper<DataPoint.MovingActivityDataPoint, MovingActivityRealmObject> {

    private Mapper<DataPoint, DataPointRealmObject> toDataPointRealmMapper;

    public ToMovingActivityRealmMapper() {
        this.toDataPointRealmMapper = new ToDataPointRealmMapper();
    }

    @Override
    public MovingActivityRealmObject map(
            DataPoint.MovingActivityDataPoint movingActivityDataPoint) {
        MovingActivityRealmObject movingActivityRealmObject = new MovingActivityRealmObject();
        movingActivityRealmObject.setDataPointRealmObject(toDataPointRealmMapper.map(movingActivityDataPoint));
        // The source calls this value its state, while the Realm object names it the
        // moving-activity status; only the name differs, and the value is passed unchanged.
        movingActivityRealmObject.setMovingActivityStatus(movingActivityDataPoint.getState());
        return movingActivityRealmObject;
    }
}
