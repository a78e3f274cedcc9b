/*
 * Keeps moving-activity data for the containers given to getInstance in step with the cloud and
 * with Bluetooth reads, through the BaseSensorSyncController hooks. createContainerDataObservable
 * pages activity data from the cloud. movingDataReceiver handles the activity read action. Both
 * paths reach the inherited saveDataPointsIfNeeded, which stores points in the tag through
 * saveInTag. The local path runs the container's whole activity list through getNewDataPoints, as
 * the environmental controller does.
 */
package com.almero.humiditrak.synchronization.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.DataUpdateSummary;
import com.ralrovo.PagingController;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.synchronization.SyncDataPointDate;
import com.almero.humiditrak.synchronization.base.BaseSensorSyncController;

import io.ralrovo.logger.Log;
import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovingActivitySyncController extends BaseSensorSyncController {

    private static MovingActivitySyncController instance = null;

    /**
     * The first call's arguments build the instance; later calls return it unchanged.
     */
    public static MovingActivitySyncController getInstance(LocalBroadcastManager broadcastManager, List<Container> containers) {
        if (instance == null) {
            instance = new MovingActivitySyncController(broadcastManager, containers);
        }

        return instance;
    }

    private MovingActivitySyncController(LocalBroadcastManager broadcastManager, List<Container> containers) {
        super(broadcastManager, containers);
    }

    /**
     * updateContext runs on every broadcast before the action is checked; a null action or a
     * different action is ignored.
     */
    private BroadcastReceiver movingDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateContext(context);
            String action = intent.getAction();

            if (action != null && action.equals(getReadBroadcastAction())) {
                onNewBluetoothDataPoint(intent);
            }
        }
    };

    /**
     * The paged activity request is issued on each subscription. Both callbacks call
     * registerDataReceiverIfNeeded, so that step runs whether the cloud request succeeds or fails.
     */
    @Override
    protected Observable<Void> createContainerDataObservable(final Container container, Date fromDate, Date toDate) {

        return Observable.create(emitter -> container.getPagingController().getActivityData(fromDate, toDate,
                1_000_000, PagingController.PagingType.PAGING_TYPE_LAST_INGESTION, new PagingController.PagingCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        registerDataReceiverIfNeeded();
                        emitter.onError(e);
                        Log.e("Failed to load Moving Activity data from cloud", e);
                    }

                    @Override
                    public void onSuccess(PagingController.PagingResponse pagingResponse) {
                        // The cast relies on getActivityData answering with a
                        // MovingDataPagingResponse. A null or empty list skips saving but still
                        // completes the Observable.
                        PagingController.MovingDataPagingResponse movingDataPagingResponse = (PagingController.MovingDataPagingResponse) pagingResponse;
                        List<DataPoint.MovingActivityDataPoint> movingDataPoints = movingDataPagingResponse.getMovingActivityDataPoints();

                        if (movingDataPoints != null && !movingDataPoints.isEmpty()) {
                            saveDataPointsIfNeeded(container, movingDataPoints);
                        }
                        registerDataReceiverIfNeeded();
                        emitter.onComplete();
                    }
                }));
    }

    @Override
    protected BroadcastReceiver getDataReceiver() {
        return movingDataReceiver;
    }

    /**
     * Each container identifier maps to the date and ingestion timestamp of the tag's last moving
     * point. It maps to null when the tag's raw activity list is empty. For example, a container
     * with stored points gets a dated entry, and a fresh one gets null.
     */
    @Override
    protected Map<String, SyncDataPointDate> getInitLastDataPointDates() {
        Map<String, SyncDataPointDate> map = new HashMap<>();

        for (Container container : containers) {
            Tag tag = getTag(container);

            List<DataPoint.MovingActivityDataPoint> movingDataList = tag.getRawMovingActivityData();

            if (!movingDataList.isEmpty()) {
                DataPoint lastDp = tag.getLastMovingDataPoint();

                SyncDataPointDate lastDate = new SyncDataPointDate(lastDp.getDate(), lastDp.getIngestionTimestamp());
                map.put(container.getIdentifier(), lastDate);
            } else {
                map.put(container.getIdentifier(), null);
            }
        }

        return map;
    }

    @Nullable
    @Override
    protected Date getLastIngestionDate(@Nullable DataUpdateSummary dataUpdateSummary) {
        // The activity field is chosen from the summary; a null summary gives null.
        return (dataUpdateSummary != null) ? dataUpdateSummary.getLatestActivityIngestionDate() : null;
    }

    @Override
    protected List<? extends DataPoint> getSavedDataPoints(Container container) {
        return getTag(container).getRawMovingActivityData();
    }

    /**
     * Inserts at the caller's index; the cast limits input to MovingActivityDataPoint.
     */
    @Override
    protected void saveInTag(Container container, int dataPointIndex, DataPoint dataPoint) {
        getTag(container).addRawMovingData(dataPointIndex, (DataPoint.MovingActivityDataPoint) dataPoint);
    }

    /**
     * An unknown container identifier or an empty activity list ends the call without a broadcast.
     * Otherwise the points chosen by getNewDataPoints are saved, and the synced broadcast is sent
     * even if that choice is empty.
     */
    private void onNewBluetoothDataPoint(Intent intent) {
        final String MAC = intent.getStringExtra("com.ralrovo.container");
        Container container = getContainer(MAC);

        if (container != null) {
            List<DataPoint.MovingActivityDataPoint> movingData = container.getMovingActivityData();

            if (!movingData.isEmpty()) {
                List<? extends DataPoint> dataPoints = getNewDataPoints(container, movingData);
                saveDataPointsIfNeeded(container, dataPoints);
                sendSyncedBroadcast();
            }
        }
    }

    /**
     * Only intents with this action are handled by movingDataReceiver.
     */
    @Override
    protected String getReadBroadcastAction() {
        return "CONTAINER_ACTIVITY_READ_ACTION";
    }

    @Override
    protected String getSendBroadcastAction() {
        return "CONTAINER_ACTIVITY_SYNCED_ACTION";
    }
}
