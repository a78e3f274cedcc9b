/*
 * Converts an environmental data point into an EnvironmentalRealmObject. The common data-point
 * fields are mapped into a nested object by a ToDataPointRealmMapper, and the raw humidity and
 * temperature readings are copied unchanged.
 */
package com.ralrovo.database.mappers.torealm;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.EnvironmentalRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToEnvironmentalRealmMapper implements
        Mapper<DataPoint.EnvironmentalDataPoint, EnvironmentalRealmObject> {

    private ToDataPointRealmMapper toDataPointRealmMapper;

    public ToEnvironmentalRealmMapper() {
        toDataPointRealmMapper = new ToDataPointRealmMapper();
    }

    @Override
    public EnvironmentalRealmObject map(DataPoint.EnvironmentalDataPoint environmentalDataPoint) {
        EnvironmentalRealmObject environmentalRealmObject = new EnvironmentalRealmObject();
        // A null point is not checked for; it fails inside the base mapper when its date is read.
        environmentalRealmObject.setDataPointRealmObject(
                toDataPointRealmMapper.map(environmentalDataPoint));

        environmentalRealmObject.setRawHumidity(environmentalDataPoint.getRawHumidity());
        environmentalRealmObject.setTemperature(environmentalDataPoint.getTemperature());

        return environmentalRealmObject;
    }
}
