/*
 * Copies the latest error date from each container's cloud data summary into that container's tag,
 * then broadcasts the change for that container. It keeps its own container list, does not extend
 * BaseSensorSyncController and does no paging. Work happens only when
 * onDataUpdateSummaryMapReceived is called.
 */
package com.almero.humiditrak.synchronization.controllers;

import androidx.annotation.Nullable;

import com.ralrovo.BroadcastManager;
import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.DataUpdateSummary;
import com.ralrovo.database.Tag;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ErrorCodeSyncController {

    /**
     * Filled once from the constructor argument, so later changes to the caller's list are not
     * seen here.
     */
    private List<Container> containers = new ArrayList<>();

    public ErrorCodeSyncController(List<Container> containers) {
        this.containers.addAll(containers);
    }

    private void sendSyncedBroadcast(Container container) {
        BroadcastManager.sendBroadcast("CONTAINER_ERROR_CODE_SYNCED_ACTION", container, null);
    }

    /**
     * A null map does nothing. Containers without a summary, or whose summary has no error date,
     * are skipped and get no broadcast.
     */
    public void onDataUpdateSummaryMapReceived(@Nullable Map<String, DataUpdateSummary> dataUpdateSummaryMap) {
        if (dataUpdateSummaryMap != null) {
            for (Container container : containers) {
                DataUpdateSummary dataUpdateSummary = dataUpdateSummaryMap.get(container.getIdentifier());

                if (dataUpdateSummary != null) {
                    Date errorCodeDate = dataUpdateSummary.getLatestErrorDate();

                    if (errorCodeDate != null) {
                        Tag tag = container.getTag();
                        DataPoint.ErrorCodeDataPoint errorCodeDataPoint = tag.getRawErrorCode();

                        // Creates an error code point when the tag has none. An existing point
                        // keeps its other fields and only gets the new date.
                        if (errorCodeDataPoint == null) {
                            errorCodeDataPoint = new DataPoint.ErrorCodeDataPoint();
                        }

                        errorCodeDataPoint.setDate(errorCodeDate);
                        tag.setRawErrorCode(errorCodeDataPoint);
                        // The tag is written back before the broadcast, so the container sent with
                        // it already holds the new date.
                        container.setTag(tag);

                        sendSyncedBroadcast(container);
                    }
                }
            }
        }
    }
}
