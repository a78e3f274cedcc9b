/*
 * Drives the first data collection for a newly linked device and exposes its end as an Observable
 * that only completes or errors. readInitialData makes a Handler, and subscribing starts a round
 * that registers a local broadcast receiver and posts a runnable that polls once a second. The
 * runnable writes realtime mode until a write succeeds, while the receiver, on the first
 * environment read for the device's container, asks the sensor routine for a battery read and
 * records battery and editable-settings broadcasts. The round completes once both the environment
 * and battery reads are in, and fails after repeated realtime write failures.
 */
package com.almero.humiditrak.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.Callback;
import com.ralrovo.Device;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.routines.Realtime;
import io.ralrovo.sulley.routines.Routine;
import io.reactivex.Observable;

import java.util.Date;
import java.util.Locale;

public class LinkingFirstDataUtil {

        /**
         * Guards the handler between the runnable's re-posting and stopLinkFirstData nulling it,
         * so a pass never posts onto a handler that is being dropped.
         */
        private final Object mHandlerSyncLock = new Object();
        private Handler mLinkFirstDataHandler;
        /**
         * With the check in the write failure callback, 11 failed realtime writes end the round:
         * failures 1 to 10 raise the count from 0 to 10, and the 11th finds it at the limit.
         */
        private final short RETRY_LIMIT = 10;
        private short mLinkFirstDataRunnableRetryCount;
        /**
         * Package-private flags set by the receiver; together with mFirstEditableSettingsComplete
         * they decide when the runnable stops.
         */
        boolean mFirstDataWasRead;
        boolean mFirstBatteryWasRead;
    private boolean mWroteRealtime;
    private boolean mFirstEditableSettingsComplete;
        private Context mContext;
        private Date mStartDate;
        private Device mFirstDataDevice;
        private Callback mCallback;

        public LinkingFirstDataUtil(@NonNull Context context, @NonNull Device device) {
            mContext = context;
            mFirstDataDevice = device;
        }


        /**
         * Requires mLinkFirstDataHandler to exist, which readInitialData creates before the
         * Observable is subscribed; resets the read flags, the write flag and the retry count for
         * the new round.
         */
        private void startReadInitialData(@NonNull Callback callback) {
                mStartDate = CalendarUtil.getCurrentDate();
                mCallback = callback;
                mFirstDataWasRead = false;
                mFirstBatteryWasRead = false;
                mWroteRealtime = false;
                mLinkFirstDataRunnableRetryCount = 0;

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("CONTAINER_ENV_READ_ACTION");
                intentFilter.addAction("CONTAINER_BATTERY_READ_ACTION");
                intentFilter.addAction("CONTAINER_EDITABLE_SETTINGS_CONFRIMED");
                intentFilter.addAction("CONTAINER_EDITABLE_SETTINGS_FAILED");

                LocalBroadcastManager.getInstance(mContext).registerReceiver(
                        mFirstDataReadReceiver,
                        intentFilter
                );

                // Start loading first data collection after pairing...
                mLinkFirstDataHandler.post(mLinkFirstDataRunnable);
        }

        /**
         * Tracks the first environment, battery and editable settings reads of the linked device.
         */
        private BroadcastReceiver mFirstDataReadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                        // Null intents and null actions are logged and dropped before any action
                        // comparison.
                        if (intent == null) {
                                Log.e("mFirstDataReadReceiver received message, but intent was null!!");
                                return;
                        } else if (intent.getAction() == null) {
                                Log.e("mFirstDataReadReceiver received message, but intent.getAction() returned null!!");
                                return;
                        }
                        if (intent.getAction().equals("CONTAINER_ENV_READ_ACTION")) {
                                String containerIdentifier = intent.getStringExtra("com.ralrovo.container");

                                // get device and check whether its identifier matches
                                if (!TextUtils.isEmpty(containerIdentifier)) {
                                        // Environment reads for other containers are ignored; the
                                        // device may have no container, hence the null check.
                                        if (mFirstDataDevice.getContainer() != null && containerIdentifier.equals(mFirstDataDevice.getContainer().getIdentifier())) {
                                                // yes, identifiers match
                                                mFirstDataWasRead = true;
                                                // A battery read is requested only until one has
                                                // arrived, and only through a sensor routine that is
                                                // a Realtime.Battery.
                                                if (!mFirstBatteryWasRead) {
                                                        if (mFirstDataDevice.getSensor() == null) {
                                                                Log.e("Could not readBattery! Device.getSensor() returned null!");
                                                        } else if (mFirstDataDevice.getSensor().getRoutine() == null) {
                                                                Log.e("Could not readBattery! Device.getSensor().getRoutine() returned null!");
                                                        } else {
                                                                Routine incomingRoutine = mFirstDataDevice.getSensor().getRoutine();
                                                                if (incomingRoutine instanceof Realtime.Battery) {
                                                                        // A false return is only logged; the next matching
                                                                        // environment read will try the battery read again
                                                                        // while mFirstBatteryWasRead is still false.
                                                                        if (!((Realtime.Battery)incomingRoutine).readBattery()) {
                                                                                Log.e("Failed to readFirstBattery! DeviceWriteException(null)");
                                                                        }
                                                                } else {
                                                                        Log.e("Could not initiate first battery read. Routine is not of type Realtime.Battery");
                                                                }
                                                        }

                                                }

                                        }


                                }
                        } else if (intent.getAction().equals("CONTAINER_BATTERY_READ_ACTION")) {
                                // Any battery broadcast marks the battery as read and calls the
                                // round's callback, which completes the Observable only if the
                                // environment read came first.
                                mFirstBatteryWasRead = true;
                                mCallback.onSuccess();
                        } else if (intent.getAction().equals("CONTAINER_EDITABLE_SETTINGS_CONFRIMED") || intent.getAction().equals("CONTAINER_EDITABLE_SETTINGS_FAILED")) {
                                // Confirmed and failed both count as done; this flag only feeds
                                // the runnable's stop condition.
                                mFirstEditableSettingsComplete = true;
                        }


                }
        };

        private Runnable mLinkFirstDataRunnable = new Runnable() {
                @Override
                public void run() {
                        // With all three flags set, polling stops and the callback runs,
                        // completing the Observable since both read flags are set.
                        if (mFirstDataWasRead && mFirstBatteryWasRead && mFirstEditableSettingsComplete) {
                                // all first data has been received, stop polling
                                stopLinkFirstData();
                                mCallback.onSuccess();
                                return;
                        }

                        // These early returns skip the re-post at the end, so polling ends without
                        // calling the callback.
                        if (mFirstDataDevice == null) {
                                Log.e("Could not initiate first data collection after pairing. mfirstDataDevice was null!");
                                return;
                        }

                        if (mFirstDataDevice.getWriteController() == null) {
                                Log.e("Could not initiate first data collection after pairing. Device.getWriteController returned null!");
                                return;
                        }

                        // The write is sent on each pass until one succeeds, so several may be in
                        // flight at once; each failure callback counts toward the retry limit.
                        if (!mWroteRealtime) {
                                mFirstDataDevice.getWriteController().writeRealtimeMode(new Callback() {
                                        @Override
                                        public void onSuccess() {
                                                Log.i(String.format(Locale.getDefault(), "Initiated first data collection after pairing %s!", mFirstDataDevice.getSerialNumber()));
                                                mWroteRealtime = true;
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                                Log.e("Failed to initiate first data collection after pairing!", throwable);

                                                // After the retry limit is reached, polling stops
                                                // and the error is passed to the emitter.
                                                if (mLinkFirstDataRunnableRetryCount >= RETRY_LIMIT) {
                                                        Log.e("Retry count reached. No longer attempting to get first data!!!");
                                                        stopLinkFirstData();
                                                        mCallback.onFailure(throwable);
                                                        return;
                                                }
                                                mLinkFirstDataRunnableRetryCount++;

                                                // A disconnected device gets auto-connect turned on
                                                // so later passes can reach it.
                                                if (mFirstDataDevice.getBLEState() == Device.BLEState.BLE_STATE_DISCONNECTED) {
                                                        mFirstDataDevice.setAutoConnect(true);
                                                }


                                        }
                                });
                        }


                        // Re-posts only while the handler is still set; stopLinkFirstData nulling
                        // it under the same lock ends the loop.
                        synchronized (mHandlerSyncLock) {
                                if (mLinkFirstDataHandler != null) {
                                        mLinkFirstDataHandler.postDelayed(mLinkFirstDataRunnable, 1000); // try every second
                                }

                        }
                }
        };


        /**
         * Also unregisters the receiver, so broadcasts after a round has ended no longer change
         * the flags.
         */
        private void stopLinkFirstData() {
                if (mLinkFirstDataHandler != null) {
                        synchronized (mHandlerSyncLock) {
                                mLinkFirstDataHandler.removeCallbacksAndMessages(mLinkFirstDataRunnable);
                                mLinkFirstDataHandler = null;
                        }

                }
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFirstDataReadReceiver);
        }

        /**
         * The Handler is bound to the calling thread's Looper when this is called, while the round
         * itself starts only when the Observable is subscribed.
         */
        public Observable<Void> readInitialData() {
                mLinkFirstDataHandler = new Handler();
            return Observable.create(emitter -> {
                startReadInitialData(new Callback() {
                        @Override
                        public void onSuccess() {
                                // The runnable's path always reaches here with both flags set; a
                                // battery broadcast before any environment read leaves the
                                // Observable open.
                                if (mFirstBatteryWasRead && mFirstDataWasRead) {
                                    emitter.onComplete();
                                }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                                Log.e("Failed to load Battery data from cloud", throwable);
                            // Errors reach the subscriber only from the retry-limit branch of the
                            // realtime write failure callback.
                            emitter.onError(throwable);

                        }
                });
            });
        }
}
