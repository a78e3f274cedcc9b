package com.almero.humiditrak.repository;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.utils.Common;

/**
 * Makes sure the services the sensors need are on: Bluetooth, the location permission that BLE
 * scans need, and location services. Each call is one round that asks once, in that order, for
 * whatever is off, then tells the callback, whether the user agreed or not. The Bluetooth and
 * location-settings answers come back through onActivityResult (request codes 100 and 400), the
 * permission answer through the activity's result registry.
 */
public class AndroidServices {

    private final AppContext mAppContext;
    private final Common mUtils;

    private Activity mActivity;
    private PermissionsCallback mCallback;
    /**
     * These flags stop a service being asked for twice in one round, so a refusal ends the round
     * instead of asking again.
     */
    private boolean mBluetoothAsked;
    private boolean mPermissionAsked;
    private boolean mLocationAsked;
    /**
     * True while a system dialog or settings screen is open; releaseActivity then keeps the
     * activity so the answer can resume the round.
     */
    private boolean mWaitingForResult;

    public AndroidServices(AppContext appContext, Common utils) {
        mAppContext = appContext;
        mUtils = utils;
    }

    /**
     * Starts a new round for the activity; a round still open is replaced.
     */
    public void confirmRequiredServices(Activity activity, PermissionsCallback callback) {
        mActivity = activity;
        mCallback = callback;
        mBluetoothAsked = false;
        mPermissionAsked = false;
        mLocationAsked = false;
        mWaitingForResult = false;
        checkNextService();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the activity and are ignored.
        if (requestCode == Common.REQUEST_ENABLE_BT || requestCode == Common.REQUEST_CHECK_LOCATION_SETTINGS) {
            mWaitingForResult = false;
            checkNextService();
        }
    }

    /**
     * Forgets the activity, unless an answer for it is still awaited.
     *
     * @return true when the activity was released
     */
    public boolean releaseActivity() {
        if (mWaitingForResult) {
            return false;
        }
        mActivity = null;
        return true;
    }

    private void checkNextService() {
        // No round is running: none was started, or its callback has already been told.
        if (mActivity == null || mCallback == null) {
            return;
        }

        // A device without BLE has nothing to switch on.
        if (!mBluetoothAsked && mUtils.ensureBLEExists(mAppContext) && !mUtils.ensureBLEEnabled(mAppContext)) {
            mBluetoothAsked = true;
            mWaitingForResult = true;
            mUtils.openBLE(mActivity);
            return;
        }

        // An activity that is not a ComponentActivity has no result registry, so the permission
        // step is skipped for it.
        if (!mPermissionAsked && !mUtils.ensureLocationPermissionsGranted(mAppContext) && mActivity instanceof ComponentActivity) {
            mPermissionAsked = true;
            requestLocationPermissions((ComponentActivity) mActivity);
            return;
        }

        int locationType = mUtils.ensureLocationServiceExists(mAppContext);
        // NONE means there is no location provider, so there is nothing to switch on.
        if (!mLocationAsked && locationType != Common.LocationType.NONE
                && !mUtils.ensureLocationServicesEnabled(mAppContext, locationType)) {
            mLocationAsked = true;
            mWaitingForResult = true;
            mActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Common.REQUEST_CHECK_LOCATION_SETTINGS);
            return;
        }

        // The callback is cleared before it is called, so a late result cannot call it a second
        // time.
        PermissionsCallback callback = mCallback;
        mCallback = null;
        callback.onPermissionCheckComplete();
    }

    private void requestLocationPermissions(ComponentActivity activity) {
        // Common.ensureLocationPermissionsGranted also wants background location from Android 10.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        mWaitingForResult = true;
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The launcher is registered under a fixed key with no lifecycle. It unregisters itself in
        // the callback, so the next round can register the same key again.
        launcher[0] = activity.getActivityResultRegistry().register("AndroidServices.location",
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    mWaitingForResult = false;
                    checkNextService();
                });
        launcher[0].launch(permissions);
    }
}
