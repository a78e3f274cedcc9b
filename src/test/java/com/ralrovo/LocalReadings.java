package com.ralrovo;

import com.ralrovo.mappers.EnvironmentalDataPointMapper;

import io.ralrovo.sulley.models.HumidTempSample;

import java.util.List;

/**
 * Keeps a sensor's humidity and temperature readings in the sdk's local store the way its data
 * listener (DefaultDataListener) does once a sensor has sent them.
 */
public class LocalReadings {

    public static void keep(Container container, List<HumidTempSample> samples) {
        for (DataPoint.EnvironmentalDataPoint dataPoint : new EnvironmentalDataPointMapper().map(samples)) {
            container.addEnvironmentalDataPoint(dataPoint);
        }
        // Saved before the broadcast, so whatever the broadcast wakes finds the points already
        // stored.
        SystemManager.shared().getContainerManager().saveContainer(container);
        BroadcastManager.sendBroadcast(BroadcastActions.CONTAINER_ENV_DATA_DETECTED, container, null);
    }
}
