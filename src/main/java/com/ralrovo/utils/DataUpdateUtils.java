/*
 * Builds one summary per container from a flat list of data-type updates, recording for each
 * container the last-modified date of each known data type. The public method walks the list once,
 * looks up or creates the container's summary, parses the update's timestamp with the private
 * helper and routes it to a setter chosen by the data-type string.
 */
package com.ralrovo.utils;

import android.annotation.SuppressLint;

import com.ralrovo.DataTypeUpdate;
import com.ralrovo.DataUpdateSummary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUpdateUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String ACCELEROMETER = "accelerometer";
    private static final String ACTIVITY = "activity";
    private static final String AMBIENT = "ambient";
    private static final String BATTERY = "battery";
    private static final String CONNECTION = "connection";
    private static final String ERROR = "error";

    private DataUpdateUtils() {
    }

    /**
     * Updates are applied in list order, so a later update of the same type and container
     * overwrites the earlier date. Types outside the six constants still get a summary, with no
     * date set.
     */
    public static Map<String, DataUpdateSummary> createDataUpdateSummaryMap(List<DataTypeUpdate> dataTypeUpdates) {
        Map<String, DataUpdateSummary> summaryMap = new HashMap<>();

        for (DataTypeUpdate dataTypeUpdate : dataTypeUpdates) {

            String containerId = dataTypeUpdate.getContainerId();
            DataUpdateSummary dataUpdateSummary = summaryMap.get(containerId);

            if (dataUpdateSummary == null) {
                dataUpdateSummary = new DataUpdateSummary(containerId);
            }

            // An unparseable timestamp gives null, and that null is still passed to the setter.
            Date lastModified = getLastModifiedDate(dataTypeUpdate.getLastModified());
            String dataType = dataTypeUpdate.getDataType();

            switch (dataType) {
                case ACCELEROMETER:
                    dataUpdateSummary.setLatestImpactIngestionDate(lastModified);
                    break;
                case ACTIVITY:
                    dataUpdateSummary.setLatestActivityIngestionDate(lastModified);
                    break;
                case AMBIENT:
                    dataUpdateSummary.setLatestEnvironmentalIngestionDate(lastModified);
                    break;
                case BATTERY:
                    dataUpdateSummary.setLatestBatteryIngestionDate(lastModified);
                    break;
                case CONNECTION:
                    dataUpdateSummary.setLatestConnectionIngestionDate(lastModified);
                    break;
                case ERROR:
                    dataUpdateSummary.setLatestErrorDate(lastModified);
                    break;
                default:
                    break;
            }

            // Needed when the summary was just created; for an existing one the put is a harmless
            // re-store.
            summaryMap.put(containerId, dataUpdateSummary);
        }

        return summaryMap;
    }

    @SuppressLint("SimpleDateFormat")
    private static Date getLastModifiedDate(String dateString) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }
}
