/*
 * Converts one accelerometer data point into its Realm storage object. The shared date, source and
 * sync-status fields go through a ToDataPointRealmMapper into a nested object. The magnitude and
 * the three axis readings are then copied across unchanged.
 */
package com.ralrovo.database.mappers.torealm;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.AccelerometerRealmObject;
import com.ralrovo.database.dbmodels.DataPointRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToAccelerometerRealmMapper implements
        Mapper<DataPoint.AccelerometerDataPoint, AccelerometerRealmObject> {

    private Mapper<DataPoint, DataPointRealmObject> toDataPointRealmMapper;

    public ToAccelerometerRealmMapper() {
        toDataPointRealmMapper = new ToDataPointRealmMapper();
    }

    @Override
    public AccelerometerRealmObject map(DataPoint.AccelerometerDataPoint accelerometerDataPoint) {
        AccelerometerRealmObject accelerometerRealmObject = new AccelerometerRealmObject();
        // A null point is not checked for; it fails inside the base mapper, which reads the date
        // first.
        accelerometerRealmObject.setDataPointRealmObject(
                toDataPointRealmMapper.map(accelerometerDataPoint));

        accelerometerRealmObject.setMagnitude(accelerometerDataPoint.getMagnitude());
        accelerometerRealmObject.setX(accelerometerDataPoint.getX());
        accelerometerRealmObject.setY(accelerometerDataPoint.getY());
        accelerometerRealmObject.setZ(accelerometerDataPoint.getZ());

        return accelerometerRealmObject;
    }
}
