/*
 * Drives periodic cloud synchronisation on an Android Handler: start() syncs hubs once, then
 * reposts SyncRunnable every cloudRefreshRate minutes until stop(). A sync() pass runs only while
 * the app is in the foreground, at least 30 seconds after the previous pass, and with a logged-in
 * user. It then syncs the user, containers and devices and starts a container audit. The static
 * flags isSyncingDevices, deviceFirstSyncDone and auditActive are shared by all instances and keep
 * requests from overlapping. They are reset from the asynchronous callbacks, and
 * deviceFirstSyncDone also by stop().
 */
package com.ralrovo;

import android.os.Handler;

import io.ralrovo.logger.Log;

import java.util.Date;
import java.util.Locale;

class SyncManager {

    //Public class

    public interface Listener {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    // Private class members
    private static boolean mIsSyncDelayedInitiating = false;
    /**
     * Minutes between scheduled passes. The default 0.5 gives 0.5 * 60 * 1000 = 30000 ms, the same
     * as the minimum gap in canBeUpdatedNow.
     */
    private float cloudRefreshRate = 0.5f;
    /**
     * While false, device sync is started only from a successful container sync, not directly from
     * sync().
     */
    private static boolean deviceFirstSyncDone = false;
    /**
     * Set before a device sync is requested and cleared only in onSyncAllComplete, so at most one
     * device sync is requested at a time.
     */
    private static boolean isSyncingDevices = false;
    /**
     * Cleared on audit success or failure, so at most one audit is in flight.
     */
    private static boolean auditActive = false;
    /**
     * Set at the end of every pass that got past the login check, not when the requested syncs
     * finish.
     */
    private Date lastSynced;
    /**
     * Created in start(); syncDelayed posts to it, so start() must have run first.
     */
    private Handler handler = null;
    private SyncRunnable syncRunnable = null;
    /**
     * True before the first pass or once 30000 ms have passed: a pass 20 s after the last one is
     * skipped, one 30 s after runs.
     */
    private boolean canBeUpdatedNow() {
        return(lastSynced == null || (new Date().getTime() - lastSynced.getTime())  >= 30 * 1000);
    }

    /**
     * Synchronized, so passes on the same instance run one at a time.
     */
    private synchronized void sync() {

        if (Foreground.get(SystemManager.shared().getConfig().getContext()).isBackground()) {
            Log.i("***************** App in background.. Not syncing.. ******************************");
            return;
        }

        if (!canBeUpdatedNow()) {
            return;
        }

        // Defaults to logged out, so a missing Cloud skips the pass.
        Cloud.UserState userState = Cloud.UserState.USER_STATE_LOGGED_OUT;

        if (SystemManager.shared().getCloud() != null) {
            userState = SystemManager.shared().getCloud().getUserStatus();
        }

        if (userState != Cloud.UserState.USER_STATE_LOGGED_IN) {
            return;
        }

        Callback syncUserCallback = new Callback() {
            @Override
            public void onSuccess() {
                SystemManager.shared().getCloud().saveUser();
            }
        };

        // The user record is saved only after its sync succeeds.
        SystemManager.shared().getCloud().getUser().sync(syncUserCallback);

        // Logs each failed device and saves all devices regardless of failures. It then clears
        // isSyncingDevices and marks the first device sync as done.
        DeviceSyncCallback devicesSyncCallback = new DeviceSyncCallback() {
            @Override
            public void onSyncAllComplete(DeviceSyncAllResults results) {

                Log.i("Device Syncing complete!");

                for(DeviceSyncResult result : results.getDeviceList()) {
                    if (result == null || result.throwable == null) {
                        continue;
                    }

                    Throwable throwable = result.throwable;
                    Log.i(String.format(Locale.getDefault(), "Failed to sync device %s! Message: %s", result.device.getSerialNumber(), throwable.getMessage()));
                }

                SystemManager.shared().getDeviceManager().saveDevices();

                isSyncingDevices = false;
                deviceFirstSyncDone = true;
            }
        };

        Callback syncContainersCallback = new Callback() {
            @Override
            public void onSuccess() {

                SystemManager.shared().getContainerManager().saveContainers();

                // The first device sync starts only after containers have been synced
                if (!deviceFirstSyncDone && !isSyncingDevices) {
                    isSyncingDevices = true;
                    SystemManager.shared().getCloud().getUser().syncDevices(devicesSyncCallback);

                }
            }
        };

        SystemManager.shared().getCloud().getUser().syncContainers(syncContainersCallback);

        // Once the first device sync has finished, later passes start device sync right away,
        // alongside the container sync.
        if(deviceFirstSyncDone && !isSyncingDevices) {
            isSyncingDevices = true;
            SystemManager.shared().getCloud().getUser().syncDevices(devicesSyncCallback);
        }


        if (!auditActive) {
            auditActive = true;
            SystemManager.shared().getCloud().getUser().auditContainers(new Callback() {
                @Override
                public void onFailure(Throwable throwable) {
                    auditActive = false;
                }

                @Override
                public void onSuccess() {
                    auditActive = false;
                }
            });
        }

        lastSynced = new Date();
    }

    // Public interface
    public float getCloudRefreshRate() {
        return cloudRefreshRate;
    }

    public void setCloudRefreshRate(float cloudRefreshRate) {
        this.cloudRefreshRate = cloudRefreshRate;
    }

    /**
     * Hubs are synced once per start, not on every pass. new Handler() binds to the calling
     * thread's Looper, so start() must run on a thread that has one, and every pass then runs on
     * that thread.
     */
    void start() {

        Log.i("Starting sync agent");
        SystemManager.shared().getCloud().getUser().syncHubs(new Callback() {
            @Override
            public void onSuccess() {
                SystemManager.shared().getCloud().saveUser();
            }
        });

        handler = new Handler();
        syncRunnable = new SyncRunnable();
        // A delay of 0 queues the first pass at once; SyncRunnable reposts itself after each pass.
        handler.postDelayed(syncRunnable, 0);
    }

    void stop() {
        Log.i("Stopping sync agent");

        if (handler != null) {
            handler.removeCallbacks(syncRunnable);
        }
        // The next start() again waits for a container sync before syncing devices.
        // isSyncingDevices and auditActive are left as they are.
        deviceFirstSyncDone = false;
    }

    private class SyncRunnable implements Runnable {
        @Override
        public void run() {
            sync();
            // The delay is recomputed on each pass, so setCloudRefreshRate takes effect at the
            // next repost; e.g. 2.0 gives 120000 ms.
            handler.postDelayed(this, Math.round(cloudRefreshRate * 60 * 1000));
        }
    }

    /**
     * Runs one pass 5000 ms later, then calls the callback even if that pass was skipped by the
     * foreground, 30-second or login checks. While a delayed pass is pending, further calls return
     * without scheduling, and their callbacks are not called.
     */
    void syncDelayed(final Callback callback) {
        if (!mIsSyncDelayedInitiating) {
            mIsSyncDelayedInitiating = true;
            handler.postDelayed(() -> {
                sync();
                callback.onSuccess();
                mIsSyncDelayedInitiating = false;
            }, 5000);
        }
    }
}
