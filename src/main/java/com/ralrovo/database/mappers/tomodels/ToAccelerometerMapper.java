/*
 * Converts a stored accelerometer record into an AccelerometerDataPoint. ToDataPointMapper first
 * fills the date, source and sync status shared by all data points from the nested record, and
 * then magnitude and the x, y and z values are copied straight across.
 */
package com.ralrovo.database.mappers.tomodels;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.AccelerometerRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToAccelerometerMapper implements Mapper<AccelerometerRealmObject, DataPoint.AccelerometerDataPoint> {

    private ToDataPointMapper toDataPointMapper = new ToDataPointMapper<DataPoint.AccelerometerDataPoint>();

    @Override
    public DataPoint.AccelerometerDataPoint map(AccelerometerRealmObject accelerometerRealmObject) {
        DataPoint.AccelerometerDataPoint accelerometerDataPoint = new DataPoint.AccelerometerDataPoint();

        // The base fields come from the nested data point record, not from the accelerometer
        // record itself.
        toDataPointMapper.map(accelerometerRealmObject.getDataPointRealmObject(), accelerometerDataPoint);
        accelerometerDataPoint.setMagnitude(accelerometerRealmObject.getMagnitude());
        accelerometerDataPoint.setX(accelerometerRealmObject.getX());
        accelerometerDataPoint.setY(accelerometerRealmObject.getY());
        accelerometerDataPoint.setZ(accelerometerRealmObject.getZ());

        return accelerometerDataPoint;
    }
}
