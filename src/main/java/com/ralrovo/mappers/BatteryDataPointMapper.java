/*
 * Converts BatterySample readings into BatteryDataPoint objects tagged with the BLE source,
 * copying the date and the level. The list overload maps each sample in order through the
 * single-sample method.
 */
package com.ralrovo.mappers;

import com.ralrovo.DataPoint;

import io.ralrovo.sulley.models.BatterySample;

import java.util.ArrayList;
import java.util.List;

public class BatteryDataPointMapper {

    public DataPoint.BatteryDataPoint map(final BatterySample batterySample) {
        DataPoint.BatteryDataPoint dataPoint = new DataPoint.BatteryDataPoint();
        dataPoint.setSource(DataPoint.Source.BLE);
        dataPoint.setDate(batterySample.getDate());
        // The level is passed through with no conversion.
        dataPoint.setBattery(batterySample.getLevel());

        return dataPoint;
    }

    /**
     * Builds a new ArrayList in input order. An empty input yields an empty list.
     */
    public List<DataPoint.BatteryDataPoint> map(final List<BatterySample> batterySamples) {
        List<DataPoint.BatteryDataPoint> dataPoints = new ArrayList<>();
        for (BatterySample batterySample : batterySamples) {
            dataPoints.add(map(batterySample));
        }

        return dataPoints;
    }

}
