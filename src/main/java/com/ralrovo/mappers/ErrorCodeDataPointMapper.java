/*
 * Turns Status records into ErrorCodeDataPoint objects tagged with the BLE source, copying the
 * date and the status. The list overload maps each record in order.
 */
package com.ralrovo.mappers;

import com.ralrovo.DataPoint;

import io.ralrovo.sulley.models.Status;

import java.util.ArrayList;
import java.util.List;

public class ErrorCodeDataPointMapper {

    public DataPoint.ErrorCodeDataPoint map(final Status status) {
        DataPoint.ErrorCodeDataPoint dataPoint = new DataPoint.ErrorCodeDataPoint();
        dataPoint.setSource(DataPoint.Source.BLE);
        dataPoint.setDate(status.getDate());
        // The status value is stored unchanged as the error code.
        dataPoint.setErrorCode(status.getStatus());

        return dataPoint;
    }

    public List<DataPoint.ErrorCodeDataPoint> map(final List<Status> statuses) {
        List<DataPoint.ErrorCodeDataPoint> dataPoints = new ArrayList<>();
        for (Status status : statuses) {
            dataPoints.add(map(status));
        }
        return dataPoints;
    }
    
}
