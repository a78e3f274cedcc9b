/*
 * Converts a stored environmental record into an EnvironmentalDataPoint. ToDataPointMapper fills
 * the date, source and sync status from the nested data point record before raw humidity and
 * temperature are copied.
 */
package com.ralrovo.database.mappers.tomodels;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.EnvironmentalRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToEnvironmentalMapper implements Mapper<EnvironmentalRealmObject, DataPoint.EnvironmentalDataPoint> {

    private ToDataPointMapper toDataPointMapper = new ToDataPointMapper<DataPoint.EnvironmentalDataPoint>();

    @Override
    public DataPoint.EnvironmentalDataPoint map(EnvironmentalRealmObject environmentalRealmObject) {
        DataPoint.EnvironmentalDataPoint environmentalDataPoint = new DataPoint.EnvironmentalDataPoint();

        toDataPointMapper.map(environmentalRealmObject.getDataPointRealmObject(), environmentalDataPoint);
        // Humidity and temperature are copied exactly as stored; this mapper does no unit or scale
        // conversion.
        environmentalDataPoint.setRawHumidity(environmentalRealmObject.getRawHumidity());
        environmentalDataPoint.setTemperature(environmentalRealmObject.getTemperature());

        return environmentalDataPoint;
    }

}
