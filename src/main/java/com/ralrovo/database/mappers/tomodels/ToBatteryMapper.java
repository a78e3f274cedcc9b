/*
 * Converts a stored battery record into a BatteryDataPoint. ToDataPointMapper copies the date,
 * source and sync status from the nested data point record, and then the battery value is copied
 * straight across with no conversion.
 */
package com.ralrovo.database.mappers.tomodels;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.BatteryRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToBatteryMapper implements Mapper<BatteryRealmObject, DataPoint.BatteryDataPoint> {

    private ToDataPointMapper toDataPointMapper = new ToDataPointMapper<DataPoint.BatteryDataPoint>();

    @Override
    public DataPoint.BatteryDataPoint map(BatteryRealmObject batteryRealmObject) {
        DataPoint.BatteryDataPoint batteryDataPoint = new DataPoint.BatteryDataPoint();

        toDataPointMapper.map(batteryRealmObject.getDataPointRealmObject(), batteryDataPoint);
        batteryDataPoint.setBattery(batteryRealmObject.getBattery());

        return batteryDataPoint;
    }
}
