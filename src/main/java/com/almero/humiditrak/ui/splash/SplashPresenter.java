/*
 * Runs the launch sequence after the splash animation and decides where the user lands.
 * onSplashEnd asks AndroidServices to confirm required services. It then either has the activity
 * prompt for a battery-optimization exemption, after which the activity calls onOpenApp, or calls
 * onOpenApp directly. onOpenApp initializes the framework on an IO thread, then on the main thread
 * starts the SystemManager, checks the server target and syncs for a logged-in user. It ends in
 * openAppCallback, which opens the instruments or login screen. The activity reference is kept
 * until that routing, then released and nulled.
 */
package com.almero.humiditrak.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.ralrovo.Callback;
import com.ralrovo.Cloud;
import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.crashlytics.android.Crashlytics;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.repository.AndroidServices;
import com.almero.humiditrak.repository.PermissionsCallback;
import com.almero.humiditrak.ui.base.BasePresenter;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.utils.LaunchSyncHelper;
import com.almero.humiditrak.utils.LaunchSyncHelperCallback;
import com.almero.humiditrak.utils.SpCache;

import io.ralrovo.logger.Log;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SplashPresenter extends BasePresenter implements ISplashPresenter {
    /**
     * Set by injection and nulled once openAppCallback routes; both callback paths check it for
     * null so routing happens at most once.
     */
    ISplashActivity mSplashActivity;
    AppContext mAppContext;

    AndroidServices mAndroidServices;
    BrandingManager mBrandingManager;

    @Inject
    public SplashPresenter(AppContext appContext, ISplashActivity activity, AndroidServices androidServices, BrandingManager brandingManager) {
        mSplashActivity = activity;
        mAndroidServices = androidServices;
        mAppContext = appContext;
        mBrandingManager = brandingManager;
    }

    /**
     * If we have changed ServerTargets, but still have data on the device that is associated with a now deprecated serverTarget
     * logout to force clear data and so the user will be required to login to the newly chosen serverTarget
     */
    private boolean checkServerTarget() {
        // -1 marks that no server target has been stored yet.
        int lastSavedServerTarget = SpCache.getInt("PREF_LAST_SERVER_TARGET", -1);
        lastSavedServerTarget = saveServerTargetIfMissing(lastSavedServerTarget);
        boolean isServerTargetChanged = isServerTargetChanged(lastSavedServerTarget);
        // Example: a stored ordinal of 0 while AppConfig.server has ordinal 1 counts as changed,
        // so 1 is stored, the cloud session is logged out and login opens on success; returning
        // false stops onOpenApp from syncing or routing.
        if (isServerTargetChanged) {
            SpCache.putInt("PREF_LAST_SERVER_TARGET", AppConfig.server.ordinal());
            SystemManager.shared().getCloud().logout(new Callback() {
                @Override
                public void onSuccess() {
                    mSplashActivity.openLoginActivity();
                }
            });
            return false;
        } else {
            return true;
        }
    }

    private boolean isServerTargetChanged(int lastSavedServerTarget) {
        return lastSavedServerTarget != AppConfig.server.ordinal();
    }

    private int saveServerTargetIfMissing(int lastSavedServerTarget) {
        // On first launch the current target is stored, so a fresh install never counts as a
        // change and never forces a logout.
        if (lastSavedServerTarget == -1) {
            lastSavedServerTarget = AppConfig.server.ordinal();
            SpCache.putInt("PREF_LAST_SERVER_TARGET", lastSavedServerTarget);
        }
        return lastSavedServerTarget;
    }

    @Override
    public ISplashActivity getActivity() {
        return mSplashActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Receives the Bluetooth-enable and location-settings results forwarded by the activity,
        // for AndroidServices' required-services check.
        mAndroidServices.onActivityResult(requestCode, resultCode, data);
    }

    Callback openAppCallback = new Callback() {
        @Override
        public void onSuccess() {
            super.onSuccess();

            // A null activity means routing already happened, so a repeated callback only logs.
            if (mSplashActivity == null) {
                Log.i("Attempted to handle openAppCallback, but mSplashActivity is NULL!!");
                return;
            }

            // Logged-in users go to the instruments screen, everyone else to login.
            if (Cloud.UserState.USER_STATE_LOGGED_IN == SystemManager.shared().getCloud().getUserStatus()) {
                mSplashActivity.openMyInstrumentActivity();
            } else {
                mSplashActivity.openLoginActivity();
            }

            // After releasing and nulling, any later call on either path returns at its null
            // check.
            mAndroidServices.releaseActivity();
            mSplashActivity = null;
        }

        @Override
        public void onFailure(Throwable e) {

            if (mSplashActivity == null) {
                return;
            }


            // Without a SystemManager the user state cannot be read, so the error is reported to
            // Crashlytics and the process exits with status 1.
            if (SystemManager.shared() == null) {
                Crashlytics.logException(new IllegalStateException("System manager failed to initialize"));
                Log.e("System manager failed to initialize");
                System.exit(1);

            } else {
                // Otherwise a failure routes the same way as a success, so a logged-in user
                // reaches the instruments screen even when UI sync setup failed.
                if (Cloud.UserState.USER_STATE_LOGGED_IN == SystemManager.shared().getCloud().getUserStatus()) {
                    Log.e("Failed to init UISyncManager: ", e);
                    mSplashActivity.openMyInstrumentActivity();
                } else {
                    mSplashActivity.openLoginActivity();
                }
                mAndroidServices.releaseActivity();
                mSplashActivity = null;
            }
        }
    };

    @Override
    public void onOpenApp() {

        // initializeFramework runs on an IO thread and everything after it on the main thread. An
        // exception in either part, including one inside doOnSuccess, reaches doOnError and so
        // openAppCallback.onFailure. The empty subscribe consumers only end the chain.
        Single.create((SingleEmitter<Object> emitter) -> {
                    mAppContext.initializeFramework();
                    emitter.onSuccess(new Object());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(o -> {
                    // Start SystemManager initialization sequence
                    mAppContext.initSystemManger();

                    // When the server target changed, checkServerTarget has already started the
                    // logout and login routing, so nothing more happens here.
                    if (checkServerTarget()) {
                        // Only logged-in users sync before routing; logged-out users are routed at
                        // once through openAppCallback.onSuccess.
                        if (SystemManager.shared().getCloud().getUserStatus() == Cloud.UserState.USER_STATE_LOGGED_IN) {
                            LaunchSyncHelper launchSyncHelper = new LaunchSyncHelper(mAppContext);
                            launchSyncHelper.syncOnce(new LaunchSyncHelperCallback() {
                                @Override
                                public void syncCompleted() {
                                    SplashBrandingConfiguration config = mBrandingManager.getBrandingConfiguration().getSplashBrandingConfiguration();
                                    // Marks the shared splash branding configuration as synced
                                    // before it is passed to initializeUISyncManager.
                                    config.setFrameworkSynced(true);

                                    //Force enable auto connect when sync has finished
                                    for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
                                        // Containers without a device are skipped.
                                        if (null != container.getDevice()) {
                                            container.getDevice().setAutoConnect(true);
                                        }
                                    }
                                    // openAppCallback receives the outcome of UI sync setup and
                                    // does the routing.
                                    mAppContext.initializeUISyncManager(config, openAppCallback);
                                }

                                @Override
                                public void syncFailed(Throwable e) {
                                    // On sync failure the error is logged and openAppCallback
                                    // routes the user through onFailure.
                                    Log.e(e.getMessage());
                                    openAppCallback.onFailure(e);
                                }
                            });
                        } else {
                            openAppCallback.onSuccess();
                        }
                    }
                })
                .doOnError(e -> openAppCallback.onFailure(e))
                .subscribe(o -> { }, e -> { });
    }

    private boolean shouldRequestBatteryOptimizationDisabling(Activity activity){
        boolean result = false;
        // Below API level M the prompt never applies and the result stays false; from M on it is
        // true exactly when the app is not yet exempt.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            boolean isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(activity.getPackageName());
            SpCache.getBoolean("PREF_IS_BATTERY_OPTIMIZATION_DISABLING_REQUESTED", false);

            if(!isIgnoringBatteryOptimizations){
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onSplashEnd() {
        PermissionsCallback permissionsCallback = new PermissionsCallback() {
            @Override
            public void onPermissionCheckComplete(){
                super.onPermissionCheckComplete();

                // The cast requires the injected view to be an Activity; when shown, the battery
                // prompt leads to onOpenApp through the activity's onActivityResult.
                if(shouldRequestBatteryOptimizationDisabling((Activity)mSplashActivity)){
                    mSplashActivity.requestBatteryOptimizationDisabling();
                }else {
                    onOpenApp();
                }
            }
        };

        // Service and permission checks come first; the callback's branch runs only when
        // AndroidServices reports completion.
        mAndroidServices.confirmRequiredServices((Activity) mSplashActivity, permissionsCallback);
    }

    @Override
    public void onStart() {
        // Branding is applied on every start, before deep links are handed over; that cast
        // requires the injected view to be a SplashActivity.
        SplashBrandingConfiguration brandingConfiguration = mBrandingManager.getBrandingConfiguration().getSplashBrandingConfiguration();
        mSplashActivity.applyBranding(brandingConfiguration);

        mAppContext.handleBranchDeepLinks((SplashActivity) mSplashActivity);
    }
}
