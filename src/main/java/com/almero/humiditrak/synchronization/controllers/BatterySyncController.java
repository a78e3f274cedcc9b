/*
 * Keeps battery readings for the containers given to getInstance in step with the cloud and with
 * Bluetooth reads, by filling in the hooks of BaseSensorSyncController. On the cloud path,
 * createContainerDataObservable pages battery data for a date range and passes any points to the
 * inherited saveDataPointsIfNeeded. On the local path, batteryDataReceiver reacts to the battery
 * read action and offers the newest point the container already holds. Stored points are written
 * into the container's tag through saveInTag. getInitLastDataPointDates seeds the per-container
 * sync dates.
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

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatterySyncController extends BaseSensorSyncController {

    /**
     * Limit argument handed to getBatteryData on every cloud request; the other sensor controllers
     * pass 1_000_000 in the same position.
     */
    private static final int BATTERY_DATA_POINTS_LIMIT = 100;

    private static BatterySyncController instance = null;

    /**
     * Only the first call's arguments reach the constructor; later calls return that same instance
     * and ignore the broadcastManager and containers they are given.
     */
    public static BatterySyncController getInstance(LocalBroadcastManager broadcastManager, List<Container> containers) {
        if (instance == null) {
            instance = new BatterySyncController(broadcastManager, containers);
        }

        return instance;
    }

    private BatterySyncController(LocalBroadcastManager broadcastManager, List<Container> containers) {
        super(broadcastManager, containers);
    }

    /**
     * Only intents whose action equals getReadBroadcastAction trigger a save; an intent with a
     * null action is dropped before the comparison.
     */
    private BroadcastReceiver batteryDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null && action.equals(getReadBroadcastAction())) {
                onNewBluetoothDataPoint(intent);
            }
        }
    };

    /**
     * The request runs inside Observable.create, so it is issued on each subscription; the
     * Observable emits no items and only completes or errors. Both callbacks call
     * registerDataReceiverIfNeeded before signalling the emitter, so that step happens whether the
     * cloud request succeeds or fails.
     */
    @Override
    protected Observable<Void> createContainerDataObservable(final Container container, Date fromDate, Date toDate) {
        return Observable.create(emitter -> container.getPagingController().getBatteryData(fromDate, toDate,
                BATTERY_DATA_POINTS_LIMIT, PagingController.PagingType.PAGING_TYPE_LAST_INGESTION, new PagingController.PagingCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("Failed to load Battery data from cloud", e);
                        registerDataReceiverIfNeeded();
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(PagingController.PagingResponse pagingResponse) {
                        // The cast relies on getBatteryData answering with a
                        // BatteryPagingResponse.
                        PagingController.BatteryPagingResponse batteryPagingResponse = (PagingController.BatteryPagingResponse) pagingResponse;
                        List<DataPoint.BatteryDataPoint> batteryDataPoints = batteryPagingResponse.getBatteryDataPoints();

                        // A null or empty page saves nothing but still completes, so an empty
                        // range counts as a successful sync.
                        if (batteryDataPoints != null && !batteryDataPoints.isEmpty()) {
                            saveDataPointsIfNeeded(container, batteryDataPoints);
                        }
                        registerDataReceiverIfNeeded();
                        emitter.onComplete();
                    }
                }));
    }

    @Override
    protected BroadcastReceiver getDataReceiver() {
        return batteryDataReceiver;
    }

    /**
     * Every container identifier gets an entry: the date and ingestion timestamp of the tag's last
     * battery point, or null when the tag has no battery data. For example, if only the first of
     * two containers has stored points, the map holds one dated entry and one null entry.
     */
    @Override
    protected Map<String, SyncDataPointDate> getInitLastDataPointDates() {
        Map<String, SyncDataPointDate> map = new HashMap<>();

        for (Container container : containers) {
            Tag tag = getTag(container);
            List<DataPoint.BatteryDataPoint> batteryDataList = tag.getRawBatteryData();

            if (!batteryDataList.isEmpty()) {
                DataPoint lastDp = tag.getLastBatteryDataPoint();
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
        return (dataUpdateSummary != null) ? dataUpdateSummary.getLatestBatteryIngestionDate() : null;
    }

    @Override
    protected List<? extends DataPoint> getSavedDataPoints(Container container) {
        return getTag(container).getRawBatteryData();
    }

    /**
     * The caller chooses the insert index; the cast means only BatteryDataPoint instances may
     * reach here.
     */
    @Override
    protected void saveInTag(Container container, int dataPointIndex, DataPoint dataPoint) {
        getTag(container).addRawBatteryData(dataPointIndex, (DataPoint.BatteryDataPoint) dataPoint);
    }

    /**
     * The container is looked up by the identifier extra. If it is unknown, or its battery list is
     * empty, nothing is saved and no broadcast is sent. Otherwise only the list's last element is
     * offered for saving.
     */
    private void onNewBluetoothDataPoint(Intent intent) {
        final String MAC = intent.getStringExtra("com.ralrovo.container");
        Container container = getContainer(MAC);

        if (container != null) {
            List<DataPoint.BatteryDataPoint> batteryData = container.getBatteryData();

            if (!batteryData.isEmpty()) {
                DataPoint.BatteryDataPoint latestBatteryData = batteryData.get(batteryData.size() - 1);
                saveDataPointsIfNeeded(container, Collections.singletonList(latestBatteryData));
                sendSyncedBroadcast();
            }
        }
    }

    @Override
    protected String getReadBroadcastAction() {
        return "CONTAINER_BATTERY_READ_ACTION";
    }

    @Override
    protected String getSendBroadcastAction() {
        return "CONTAINER_BATTERY_SYNCED_ACTION";
    }
}
