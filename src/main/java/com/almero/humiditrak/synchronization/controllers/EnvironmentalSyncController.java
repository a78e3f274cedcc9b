/*
 * Keeps environmental readings for the containers given to getInstance in step with the cloud and
 * with Bluetooth reads, through the BaseSensorSyncController hooks. Cloud pages arrive through
 * createContainerDataObservable and Bluetooth reads through envDataReceiver. Both end in the
 * inherited saveDataPointsIfNeeded, which writes into the tag through saveInTag. The local path
 * differs from the battery controller: it passes the container's whole environmental list through
 * getNewDataPoints instead of taking only the last element. The cloud callback also accepts a null
 * response.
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
import com.almero.humiditrak.synchronization.SyncDataPointDate;
import com.almero.humiditrak.synchronization.base.BaseSensorSyncController;

import io.ralrovo.logger.Log;
import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnvironmentalSyncController extends BaseSensorSyncController {

    private static EnvironmentalSyncController instance = null;

    /**
     * Lazily creates one shared instance; arguments passed on later calls are ignored.
     */
    public static EnvironmentalSyncController getInstance(LocalBroadcastManager broadcastManager, List<Container> containers) {
        if (instance == null) {
            instance = new EnvironmentalSyncController(broadcastManager, containers);
        }

        return instance;
    }

    private EnvironmentalSyncController(LocalBroadcastManager broadcastManager, List<Container> containers) {
        super(broadcastManager, containers);
    }

    /**
     * updateContext runs before the action check, so the stored context is refreshed on every
     * broadcast this receiver gets, not only on environmental reads.
     */
    private BroadcastReceiver envDataReceiver = new BroadcastReceiver() {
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
     * The request is issued each time the Observable is subscribed. Both callbacks call
     * registerDataReceiverIfNeeded before signalling completion or error.
     */
    @Override
    protected Observable<Void> createContainerDataObservable(final Container container, Date fromDate, Date toDate) {
        return Observable.create(emitter -> container.getPagingController().getEnvData(fromDate, toDate, 1_000_000,
                PagingController.PagingType.PAGING_TYPE_LAST_INGESTION, new PagingController.PagingCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("Environmental sync failure", e);
                        registerDataReceiverIfNeeded();
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(PagingController.PagingResponse pagingResponse) {
                        // A null response is logged and handled like an empty page: nothing is
                        // saved, the receiver step still runs and the Observable completes.
                        if (pagingResponse != null) {
                            PagingController.EnvironmentalPagingResponse environmentalPagingResponse =
                                    (PagingController.EnvironmentalPagingResponse) pagingResponse;
                            List<DataPoint.EnvironmentalDataPoint> environmentalDataPoints = environmentalPagingResponse.getEnvData();

                            if (environmentalDataPoints != null && !environmentalDataPoints.isEmpty()) {
                                saveDataPointsIfNeeded(container, environmentalDataPoints);
                            } else {
                                Log.i("Empty environmental sync response");
                            }
                        } else {
                            Log.i("Environmental sync response is null");
                        }

                        registerDataReceiverIfNeeded();
                        emitter.onComplete();
                    }
                }));
    }

    @Override
    protected BroadcastReceiver getDataReceiver() {
        return envDataReceiver;
    }

    /**
     * The last environmental point is read directly rather than through the raw list. When its
     * ingestion timestamp is missing, the measurement date fills both fields. For a point dated
     * 10:00 with no ingestion timestamp, the entry holds 10:00 twice. Containers without a last
     * point map to null.
     */
    @Override
    protected Map<String, SyncDataPointDate> getInitLastDataPointDates() {
        Map<String, SyncDataPointDate> map = new HashMap<>();

        for (Container container : containers) {
            DataPoint lastDP = getTag(container).getLastEnvironmentalDataPoint();

            if (lastDP != null) {
                Date ingestionDate = lastDP.getIngestionTimestamp();
                if (ingestionDate == null) {
                    ingestionDate = lastDP.getDate();
                }

                SyncDataPointDate lastDate = new SyncDataPointDate(lastDP.getDate(), ingestionDate);
                map.put(container.getIdentifier(), lastDate);
            } else {
                map.put(container.getIdentifier(), null);
            }
        }

        return map;
    }

    /**
     * The environmental field is chosen from the summary; a null summary gives null.
     */
    @Nullable
    @Override
    protected Date getLastIngestionDate(@Nullable DataUpdateSummary dataUpdateSummary) {
        return (dataUpdateSummary != null) ? dataUpdateSummary.getLatestEnvironmentalIngestionDate() : null;
    }

    @Override
    protected List<? extends DataPoint> getSavedDataPoints(Container container) {
        return getTag(container).getRawEnvironmentalData();
    }

    /**
     * Inserts at the index chosen by the caller; the cast limits input to EnvironmentalDataPoint.
     */
    @Override
    protected void saveInTag(Container container, int dataPointIndex, DataPoint dataPoint) {
        getTag(container).addRawEnvironmentalData(dataPointIndex, (DataPoint.EnvironmentalDataPoint) dataPoint);
    }

    /**
     * The container's full environmental list goes through the inherited getNewDataPoints, and
     * whatever it returns is saved, so one broadcast can store several readings. The synced
     * broadcast is sent whenever the list is non-empty, even if getNewDataPoints returns nothing.
     */
    private void onNewBluetoothDataPoint(Intent intent) {
        final String MAC = intent.getStringExtra("com.ralrovo.container");
        Container container = getContainer(MAC);

        if (container != null) {
            List<DataPoint.EnvironmentalDataPoint> environmentalData = container.getEnvironmentalData();

            if (!environmentalData.isEmpty()) {
                List<? extends DataPoint> dataPoints = getNewDataPoints(container, environmentalData);
                saveDataPointsIfNeeded(container, dataPoints);
                sendSyncedBroadcast();
            }
        }
    }

    /**
     * Only intents with this action are handled by envDataReceiver.
     */
    @Override
    protected String getReadBroadcastAction() {
        return "CONTAINER_ENV_READ_ACTION";
    }

    @Override
    protected String getSendBroadcastAction() {
        return "CONTAINER_ENV_DATA_SYNCED_ACTION";
    }

}
