/*
 * Converts HumidTempSample readings into EnvironmentalDataPoint objects tagged with the BLE
 * source, copying the date, humidity and temperature. The list overload reuses the single-sample
 * method for each element.
 */
package com.ralrovo.mappers;

import com.ralrovo.DataPoint;

import io.ralrovo.sulley.models.HumidTempSample;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentalDataPointMapper {

    public DataPoint.EnvironmentalDataPoint map(final HumidTempSample humidTempSample) {
        DataPoint.EnvironmentalDataPoint dataPoint = new DataPoint.EnvironmentalDataPoint();
        dataPoint.setSource(DataPoint.Source.BLE);
        dataPoint.setDate(humidTempSample.getDate());
        // Humidity is stored as the raw humidity value. Both readings are narrowed to float with
        // floatValue(), which throws if a getter returns null.
        dataPoint.setRawHumidity(humidTempSample.getHumidity().floatValue());
        dataPoint.setTemperature(humidTempSample.getTemperature().floatValue());

        return dataPoint;
    }

    /**
     * Keeps input order. An empty list maps to an empty list.
     */
    public List<DataPoint.EnvironmentalDataPoint> map(final List<HumidTempSample> humidTempSamples) {
        List<DataPoint.EnvironmentalDataPoint> dataPoints = new ArrayList<>();
        for (HumidTempSample humidTempSample : humidTempSamples) {
            dataPoints.add(map(humidTempSample));
        }

        return dataPoints;
    }

}
