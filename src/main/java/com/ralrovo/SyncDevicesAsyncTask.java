/*
 * Syncs a batch of devices in parallel off the main thread and reports the outcome. doInBackground
 * copies the passed list and starts one thread per device running DeviceSyncWorker, each with a
 * shared results object and a latch sized to the device count. It then blocks until the latch is
 * released or the wait is interrupted. onPostExecute counts failures, broadcasts either the synced
 * or the sync-failed action with the results, and notifies the callback if one was set before
 * execute().
 */
package com.ralrovo;

import android.os.AsyncTask;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class SyncDevicesAsyncTask extends AsyncTask<List<Device>, Void, DeviceSyncAllResults> {
    private DeviceSyncCallback callback;

    public void setCallback(DeviceSyncCallback callback) {
        this.callback = callback;
    }

    @Override
    protected DeviceSyncAllResults doInBackground(List<Device>... devices) {
        // Only the first list argument is used. It is copied, so changes to the caller's list
        // during the sync don't affect the loop.
        List<Device> threadDeviceList;
        if (devices.length > 0) {
            threadDeviceList = new ArrayList<>(devices[0]);
        } else {
            threadDeviceList = new ArrayList<>();
        }

        DeviceSyncAllResults results = new DeviceSyncAllResults();

        // With no devices, no worker would ever run, so the empty results are returned at once;
        // onPostExecute still runs with them.
        if (threadDeviceList.size() == 0) {
            Log.i("SyncDevicesAsyncTask started, but there are no devices to sync.. Aborting...");
            return results;
        }

        // One count per device. await() returns only after the workers, which receive the latch,
        // have counted it down to zero.
        CountDownLatch countDownLatch = new CountDownLatch(threadDeviceList.size());

        for (Device device : threadDeviceList) {
            new Thread(new DeviceSyncWorker(device, results, countDownLatch)).start();
        }

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // The results gathered so far are still returned. onPostExecute therefore runs as
            // well, and the callback receives onSyncAllInterrupted on this background thread and
            // later onSyncAllComplete.
            Log.i("SyncDeviceAsyncTask was interrupted!!");

            if (callback != null) {
                callback.onSyncAllInterrupted(e);
            }
        }

        return results;
    }

    @Override
    protected void onPostExecute(DeviceSyncAllResults results) {
        int failedCounter = 0;
        // A device counts as failed when its result carries a throwable; null entries are logged
        // but not counted. E.g. three results with one throwable give failedCounter 1 and the
        // failed action.
        for (DeviceSyncResult result : results.getDeviceList()) {
            if (result == null) {
                Log.i("Device result list contained a null deviceResult!");
            } else if (result.throwable != null) {
                failedCounter ++;
            }
        }

        String stringId = failedCounter > 0 ? BroadcastActions.DEVICE_SYNC_FAILED_ACTION : BroadcastActions.DEVICE_SYNCED_ACTION;
        BroadcastManager.sendBroadcast(stringId, results, null);

        if (callback != null) {
            callback.onSyncAllComplete(results);
        }
    }
}
