/*
 * Converts a battery data point into a BatteryRealmObject. A ToDataPointRealmMapper owned by this
 * mapper turns the common data-point fields into a nested object, and the battery reading is
 * copied as is.
 */
package com.ralrovo.database.mappers.torealm;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.BatteryRealmObject;
import com.ralrovo.database.dbmodels.DataPointRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToBatteryRealmMapper implements
        Mapper<DataPoint.BatteryDataPoint, BatteryRealmObject> {

    private Mapper<DataPoint, DataPointRealmObject> toDataPointRealmMapper;

    public ToBatteryRealmMapper() {
        this.toDataPointRealmMapper = new ToDataPointRealmMapper();
    }

    @Override
    public BatteryRealmObject map(DataPoint.BatteryDataPoint batteryDataPoint) {
        BatteryRealmObject batteryRealmObject = new BatteryRealmObject();
        // There is no null check, so a null point fails inside the base mapper.
        batteryRealmObject.setDataPointRealmObject(toDataPointRealmMapper.map(batteryDataPoint));
        batteryRealmObject.setBattery(batteryDataPoint.getBattery());
        return batteryRealmObject;
    }
}
