/*
 * Converts ImpactSample readings into AccelerometerDataPoint objects tagged with the BLE source,
 * one at a time or as a list. The list form calls the single-sample form for each element.
 */
package com.ralrovo.mappers;

import com.ralrovo.DataPoint;

import io.ralrovo.sulley.models.ImpactSample;

import java.util.ArrayList;
import java.util.List;

public class AccelerometerDataPointMapper {

    public DataPoint.AccelerometerDataPoint map(final ImpactSample impactSample) {
        DataPoint.AccelerometerDataPoint dataPoint = new DataPoint.AccelerometerDataPoint();
        dataPoint.setSource(DataPoint.Source.BLE);
        dataPoint.setDate(impactSample.getDate());
        // Each axis and the magnitude are narrowed to float with floatValue(), so a null getter
        // result throws NullPointerException here.
        dataPoint.setX(impactSample.getX().floatValue());
        dataPoint.setY(impactSample.getY().floatValue());
        dataPoint.setZ(impactSample.getZ().floatValue());
        dataPoint.setMagnitude(impactSample.getMagnitude().floatValue());

        return dataPoint;
    }

    /**
     * Returns a new list in input order. An empty input gives an empty list.
     */
    public List<DataPoint.AccelerometerDataPoint> map(final List<ImpactSample> impactSamples) {
        List<DataPoint.AccelerometerDataPoint> dataPoints = new ArrayList<>();
        for (ImpactSample impactSample : impactSamples) {
            dataPoints.add(map(impactSample));
        }
        return dataPoints;
    }

}
