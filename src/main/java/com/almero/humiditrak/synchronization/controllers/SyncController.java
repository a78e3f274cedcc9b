package com.almero.humiditrak.synchronization.controllers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.DataUpdateCallback;
import com.ralrovo.DataUpdateSummary;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.synchronization.base.ISyncController;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs the per-data-type sync controllers of the logged-in user's containers together with the
 * purchase controller.
 */
public class SyncController {

    private static SyncController instance;

    private final AppContext mAppContext;
    private final List<ISyncController> mSensorSyncControllers = new ArrayList<>();
    private ErrorCodeSyncController mErrorCodeSyncController;

    private SyncController(AppContext appContext) {
        mAppContext = appContext;
    }

    public static synchronized SyncController getInstance(AppContext appContext) {
        if (instance == null) {
            instance = new SyncController(appContext);
        }
        return instance;
    }

    public PurchaseSyncController getPurchaseSyncController() {
        return PurchaseSyncController.getInstance(mAppContext);
    }

    /**
     * Starts every controller. The callback hears once all of them have reported: onSuccess, or
     * onFailure with the first failure. A controller already synced for an earlier start reports
     * nothing again, so it only syncs anew.
     */
    public void initialize(final Callback callback) {
        List<Container> containers = SystemManager.shared().getContainerManager().getContainers();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mAppContext);
        mSensorSyncControllers.clear();
        mSensorSyncControllers.add(EnvironmentalSyncController.getInstance(broadcastManager, containers));
        mSensorSyncControllers.add(BatterySyncController.getInstance(broadcastManager, containers));
        mSensorSyncControllers.add(ImpactSyncController.getInstance(broadcastManager, containers));
        mSensorSyncControllers.add(MovingActivitySyncController.getInstance(broadcastManager, containers));
        mErrorCodeSyncController = new ErrorCodeSyncController(containers);

        Callback eachController = new Callback() {
            private int pending = mSensorSyncControllers.size() + 1;
            private Throwable failure;

            @Override
            public void onSuccess() {
                report(null);
            }

            @Override
            public void onFailure(Throwable t) {
                report(t);
            }

            private void report(Throwable t) {
                if (failure == null) {
                    failure = t;
                }
                if (--pending == 0) {
                    if (failure == null) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(failure);
                    }
                }
            }
        };

        List<ISyncController> controllers = new ArrayList<>(mSensorSyncControllers);
        controllers.add(getPurchaseSyncController());
        for (ISyncController controller : controllers) {
            if (controller.isSynced()) {
                controller.syncNow();
                eachController.onSuccess();
            } else {
                controller.initialize(eachController);
            }
        }
    }

    /**
     * Asks the cloud which containers have new data and syncs the sensor data of those. Does
     * nothing until initialize has run, or after stop.
     */
    public void syncNow() {
        final ErrorCodeSyncController errorCodeSyncController = mErrorCodeSyncController;
        final List<ISyncController> sensorSyncControllers = new ArrayList<>(mSensorSyncControllers);
        if (errorCodeSyncController == null) {
            return;
        }

        SystemManager.shared().getCloud().checkForNewData(new DataUpdateCallback() {
            @Override
            public void onSuccess(Map<String, DataUpdateSummary> updates) {
                errorCodeSyncController.onDataUpdateSummaryMapReceived(updates);
                for (ISyncController controller : sensorSyncControllers) {
                    controller.setDataUpdateSummaryMap(updates);
                    controller.syncNow();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Log.e("Failed to check for new data", error);
            }
        });
    }

    /**
     * Drops the controllers of the user who logged out; the purchase controller has its own
     * onLogout.
     */
    public void stop() {
        mSensorSyncControllers.clear();
        mErrorCodeSyncController = null;
    }
}
