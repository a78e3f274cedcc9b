/*
 * Runs one launch-time sync of the logged-in user, their containers and their devices, and reports
 * to a LaunchSyncHelperCallback once all three have answered. syncOnce checks login and
 * connectivity, registers three local broadcast receivers, then starts the three syncs. Each
 * receiver sets its flag on success or failure alike, unregisters itself and calls
 * checkCompletion, and the last flag to turn true fires finish. A failed part never blocks
 * completion; syncFailed is called only when no user is logged in.
 */
package com.almero.humiditrak.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.BroadcastManager;
import com.ralrovo.Cloud;
import com.ralrovo.DeviceSyncAllResults;
import com.ralrovo.SystemManager;
import com.ralrovo.User;

import io.ralrovo.logger.Log;

import java.util.Locale;

/**
 * THIS HELPER CLASS SOLELY MANAGES A SINGLE SYNC OPERATION allowing a callback and
 * tells the SDK to sync the user, containers and devices once.
 */
public class LaunchSyncHelper {

    /**
     * Each flag turns true when its broadcast group reports, whether that sync succeeded or
     * failed; syncOnce resets all three before registering the receivers.
     */
    private boolean syncedContainers = false;
    private boolean syncedUser = false;
    private boolean syncedDevices = false;

    private Context context;
    /**
     * Set by syncOnce after the login check and cleared by finish once syncCompleted has been
     * called.
     */
    private LaunchSyncHelperCallback callback;

    public LaunchSyncHelper(Context context) {
        this.context = context;
    }

    /**
     * Called by each receiver after it sets its own flag; only the call that finds all three true
     * reaches finish, e.g. user and devices already done and containers arriving last.
     */
    private void checkCompletion() {
        if (syncedUser && syncedContainers && syncedDevices) {
            finish();
        }
    }


    /**
     * Requires callback to be set, which syncOnce does before registering the receivers that lead
     * here; clearing it drops the reference once the caller has been told.
     */
    private void finish() {
        callback.syncCompleted();
        callback = null;
    }

    /**
     * Both the edited and no-change actions count as a successful container sync; the receiver
     * unregisters itself in every handled case so later container broadcasts don't touch the
     * flags.
     */
    private BroadcastReceiver containerMessageReceiver = new BroadcastReceiver() {
        // dispatches events related to Containers
        @Override
        public void onReceive(Context context, Intent intent) {
            // Verification if it's the intended message
            switch (intent.getAction()) {
                case "com.ralrovo.container.edited":
                case "com.ralrovo.container.synced.nochange":
                    syncedContainers = true;
                    Log.i("LaunchSyncHelper synced containers");
                    unregisterReceiver(containerMessageReceiver);
                    checkCompletion();
                    break;
                // A failed container sync still sets the flag so the launch sync can finish
                // without it.
                case "com.ralrovo.container.synced.failure":
                    syncedContainers = true;
                    Log.i("LaunchSyncHelper failed to sync containers - continuing");
                    unregisterReceiver(containerMessageReceiver);
                    checkCompletion();
                    break;
            }
        }
    };

    private BroadcastReceiver userMessageReceiver = new BroadcastReceiver() {
        // dispatches events related to USER
        @Override
        public void onReceive(Context context, Intent intent) {
            // Verification if it's the intended message
            switch (intent.getAction()) {
                case "com.ralrovo.user.synced":
                case "com.ralrovo.user.synced.nochange":
                    syncedUser = true;
                    Log.i("LaunchSyncHelper synced user");
                    unregisterReceiver(userMessageReceiver);
                    checkCompletion();
                    break;
                // Failure is treated as done, as in the container case, but this branch also calls
                // LogUtils.updateLoggingConfig with the receiver's context before checking
                // completion.
                case "com.ralrovo.user.synced.failure":
                    syncedUser = true;
                    Log.i("LaunchSyncHelper failed to sync user - continuing");
                    unregisterReceiver(userMessageReceiver);
                    LogUtils.updateLoggingConfig(context);
                    checkCompletion();
                    break;
            }
        }
    };

    private BroadcastReceiver deviceMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Success and failure share one branch: both mark devices as done, and the result
                // extra is read only for logging.
                case "com.ralrovo.device.synced":
                case "com.ralrovo.device.synced.failure":
                    syncedDevices = true;
                    // there IS info about devices synced
                    DeviceSyncAllResults deviceSyncAllResults = (DeviceSyncAllResults) intent
                            .getSerializableExtra(BroadcastManager.INTENT_EXTRA_DEVICE_SYNC_RESULTS);
                    // The extra may be absent; then nothing is logged but completion still
                    // proceeds. The word is chosen by the count, e.g. a list of 1 logs "Synced 1
                    // device" and a list of 3 logs "Synced 3 devices".
                    if (deviceSyncAllResults != null) {
                        Log.i(String.format(Locale.getDefault(), "LaunchSyncHelper Synced %d %s ",
                                deviceSyncAllResults.getDeviceList().size(), (deviceSyncAllResults.getDeviceList().size() == 1)
                                        ? "device" : "devices"));
                    }
                    unregisterReceiver(deviceMessageReceiver);
                    checkCompletion();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each filter lists exactly the actions its receiver's switch handles, so an action added here
     * also needs a case there.
     */
    private void registerReceivers() {
        // CONTAINER BROADCAST RECEIVER
        IntentFilter containerIntentFilter = new IntentFilter();
        containerIntentFilter.addAction("com.ralrovo.container.edited");
        containerIntentFilter.addAction("com.ralrovo.container.synced.nochange");
        containerIntentFilter.addAction("com.ralrovo.container.synced.failure");

        LocalBroadcastManager.getInstance(context).registerReceiver(
                containerMessageReceiver,
                containerIntentFilter
        );

        // USER BROADCAST RECEIVER
        IntentFilter userIntentFilter = new IntentFilter();
        userIntentFilter.addAction("com.ralrovo.user.synced");
        userIntentFilter.addAction("com.ralrovo.user.synced.nochange");
        userIntentFilter.addAction("com.ralrovo.user.synced.failure");

        LocalBroadcastManager.getInstance(context).registerReceiver(
                userMessageReceiver,
                userIntentFilter
        );

        // DEVICE BROADCAST RECIEVER
        IntentFilter deviceIntentFilter = new IntentFilter();
        deviceIntentFilter.addAction("com.ralrovo.device.synced");
        deviceIntentFilter.addAction("com.ralrovo.device.synced.failure");

        LocalBroadcastManager.getInstance(context).registerReceiver(
                deviceMessageReceiver,
                deviceIntentFilter
        );
    }

    /**
     * All registrations go through LocalBroadcastManager with this same context, so removal must
     * use it too.
     */
    private void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Syncs the user, containers and devices once, then notifies the callback.
     */
    public void syncOnce(LaunchSyncHelperCallback launchSyncHelperCallback) {
        // Remove old observers before registering again.
        unregisterReceiver(containerMessageReceiver);
        unregisterReceiver(userMessageReceiver);
        unregisterReceiver(deviceMessageReceiver);

        // The login check comes before the callback is stored, so a logged-out call reports
        // syncFailed straight to the argument and leaves the stored callback and flags as they
        // were.
        if (SystemManager.shared().getCloud().getUserStatus() == Cloud.UserState.USER_STATE_LOGGED_OUT) {
            launchSyncHelperCallback.syncFailed(new Exception("Attempted to syncOnce while no user is logged in!  Aborting syncOnce command..."));
            return;
        }

        callback = launchSyncHelperCallback;

        syncedContainers = false;
        syncedUser = false;
        syncedDevices = false;

        // With no connection the sync is skipped and reported as completed at once; no receivers
        // are registered and the stored callback is not cleared.
        if (!Common.isInternetConnected(context)) {
            callback.syncCompleted();
            return;
        }

        // Receivers are registered before any sync starts so no result broadcast can arrive
        // unheard.
        registerReceivers();

        User user = SystemManager.shared().getCloud().getUser();
        // Null callbacks are passed, so results reach this helper only through the broadcasts
        // handled above.
        user.sync(null);
        user.syncContainers(null);
        user.syncDevices(null);

    }

}
