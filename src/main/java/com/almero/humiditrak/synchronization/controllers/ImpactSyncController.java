/*
 * Keeps accelerometer impact data for the containers given to getInstance in step with the cloud,
 * through the BaseSensorSyncController hooks. Cloud pages come from createContainerDataObservable.
 * Bluetooth points arrive through a direct public call to onNewBluetoothDataPoint, and
 * getDataReceiver returns null. Each saved point goes through saveInTag. That method stores the
 * raw accelerometer point and an impact record converted from it by ImpactUtils, both at the same
 * index.
 */
package com.almero.humiditrak.synchronization.controllers;

import android.content.BroadcastReceiver;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.DataUpdateSummary;
import com.ralrovo.PagingController;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.synchronization.SyncDataPointDate;
import com.almero.humiditrak.synchronization.base.BaseSensorSyncController;
import com.almero.humiditrak.utils.ImpactUtils;

import io.ralrovo.logger.Log;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImpactSyncController extends BaseSensorSyncController {

    private static ImpactSyncController instance = null;

    /**
     * Only the first call constructs the instance; later arguments are ignored.
     */
    public static ImpactSyncController getInstance(LocalBroadcastManager broadcastManager, List<Container> containers) {
        if (instance == null) {
            instance = new ImpactSyncController(broadcastManager, containers);
        }

        return instance;
    }

    private ImpactSyncController(LocalBroadcastManager broadcastManager, List<Container> containers) {
        super(broadcastManager, containers);
    }

    /**
     * Issues one last-ingestion paged accelerometer request per subscription. Unlike the other
     * sensor controllers, neither callback calls registerDataReceiverIfNeeded.
     */
    @Override
    protected Observable<Void> createContainerDataObservable(final Container container, Date fromDate, Date toDate) {
        return Observable.create(emitter -> container.getPagingController().getAccelerometerData(fromDate, toDate, 1_000_000,
                PagingController.PagingType.PAGING_TYPE_LAST_INGESTION, new PagingController.PagingCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("Failed to load Impact data from cloud", e);
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(PagingController.PagingResponse pagingResponse) {
                        // The cast relies on getAccelerometerData answering with an
                        // AccelerometerPagingResponse. A null or empty point list still completes
                        // the Observable.
                        PagingController.AccelerometerPagingResponse accelerometerPagingResponse = (PagingController.AccelerometerPagingResponse) pagingResponse;
                        List<DataPoint.AccelerometerDataPoint> accelerometerDataPoints = accelerometerPagingResponse.getAccelerometerDataPoints();
                        if (accelerometerDataPoints != null && !accelerometerDataPoints.isEmpty()) {
                            saveDataPointsIfNeeded(container, accelerometerDataPoints);
                        }
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * No broadcast receiver is supplied; Bluetooth impact points reach this controller through
     * onNewBluetoothDataPoint.
     */
    @Override
    protected BroadcastReceiver getDataReceiver() {
        return null;
    }

    /**
     * Each container identifier maps to the date and ingestion timestamp of the tag's last raw
     * impact point. It maps to null when the raw impact list is empty.
     */
    @Override
    protected Map<String, SyncDataPointDate> getInitLastDataPointDates() {
        Map<String, SyncDataPointDate> map = new HashMap<>();

        for (Container container : containers) {
            Tag tag = getTag(container);
            List<DataPoint.AccelerometerDataPoint> rawImpactData = tag.getRawImpactData();

            if (!rawImpactData.isEmpty()) {
                DataPoint dp = tag.getLastRawImpactDataPoint();
                SyncDataPointDate lastDate = new SyncDataPointDate(dp.getDate(), dp.getIngestionTimestamp());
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
        // The impact field is chosen from the summary; a null summary gives null.
        return (dataUpdateSummary != null) ? dataUpdateSummary.getLatestImpactIngestionDate() : null;
    }

    @Override
    protected List<? extends DataPoint> getSavedDataPoints(Container container) {
        return getTag(container).getRawImpactData();
    }

    /**
     * A null point is ignored and sends no broadcast. Otherwise the single point is offered for
     * saving, and the synced broadcast follows whether or not it was stored.
     */
    public void onNewBluetoothDataPoint(Container container, DataPoint.AccelerometerDataPoint accelerometerDataPoint) {
        if (accelerometerDataPoint != null) {
            saveDataPointsIfNeeded(container, Collections.singletonList(accelerometerDataPoint));
            sendSyncedBroadcast();
        }
    }

    /**
     * The raw insert and the converted insert both use dataPointIndex, so the two tag lists gain
     * entries at matching positions. The conversion needs the container as well as the point.
     */
    @Override
    protected void saveInTag(Container container, int dataPointIndex, DataPoint dataPoint) {
        Tag tag = getTag(container);
        DataPoint.AccelerometerDataPoint accelerometerDataPoint = (DataPoint.AccelerometerDataPoint) dataPoint;

        tag.addRawImpactData(dataPointIndex, accelerometerDataPoint);
        tag.addImpactData(dataPointIndex, ImpactUtils.convertToImpactData(container, accelerometerDataPoint));
    }

    @Override
    protected String getReadBroadcastAction() {
        return "CONTAINER_IMPACT_READ_ACTION";
    }

    @Override
    protected String getSendBroadcastAction() {
        return "CONTAINER_IMPACT_SYNCED_ACTION";
    }
}
