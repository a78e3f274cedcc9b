/*
 * Converts MotionSample readings into MovingActivityDataPoint objects tagged with the BLE source.
 * The sample's moving flag is encoded as a numeric activity status, and the list overload maps
 * each sample through the single-sample method.
 */
package com.ralrovo.mappers;

import com.ralrovo.DataPoint;

import io.ralrovo.sulley.models.MotionSample;

import java.util.ArrayList;
import java.util.List;

public class MovingActivityDataPointMapper {

    public DataPoint.MovingActivityDataPoint map(final MotionSample motionSample) {
        DataPoint.MovingActivityDataPoint movingActivityDataPoint = new DataPoint.MovingActivityDataPoint();
        movingActivityDataPoint.setSource(DataPoint.Source.BLE);
        movingActivityDataPoint.setDate(motionSample.getDate());
        // Encodes the boolean as an int: moving gives 1 and not moving gives 0.
        movingActivityDataPoint.setMovingActivityStatus(motionSample.isMoving() ? 1 : 0);

        return movingActivityDataPoint;
    }

    /**
     * Returns a new list in input order, with one data point per sample.
     */
    public List<DataPoint.MovingActivityDataPoint> map(final List<MotionSample> motionSamples) {
        List<DataPoint.MovingActivityDataPoint> movingActivityDataPoints = new ArrayList<>();
        for (MotionSample motionSample: motionSamples) {
            movingActivityDataPoints.add(map(motionSample));
        }
        return movingActivityDataPoints;
    }

}
