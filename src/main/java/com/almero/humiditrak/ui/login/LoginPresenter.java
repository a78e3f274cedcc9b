/*
 * Drives the login screen: it lets an already logged-in user skip ahead, validates credentials,
 * performs the cloud login and then runs a one-time sync before opening the instrument screen. The
 * activity interface receives every UI effect (progress, toasts, branding, navigation), and the
 * branding manager supplies both the login and splash configurations. A successful login chains
 * three asynchronous steps: the cloud callback, a LaunchSyncHelper sync, and UI sync manager
 * initialisation, whose callback finally hides progress and navigates. onCreate must run before
 * checkEarlyInput for the branding configuration it passes to be non-null.
 */
package com.almero.humiditrak.ui.login;

import android.text.TextUtils;

import com.ralrovo.Callback;
import com.ralrovo.Cloud;
import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppBrand;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.splash.SplashBrandingConfiguration;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.LaunchSyncHelper;
import com.almero.humiditrak.utils.LaunchSyncHelperCallback;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;

import java.util.ArrayList;

import javax.inject.Inject;

public class LoginPresenter implements ILoginPresenter {

    private AppContext mAppContext;
    private ILoginActivity mLoginActivity;

    /**
     * Whether the configuration requires BLE; it stays false unless safeCheck passed in the
     * constructor or onCreate, and when true it makes checkInput reject devices without BLE.
     */
    private boolean useBLE;

    /**
     * Assigned only in onCreate; before that, checkEarlyInput passes null to the activity.
     */
    private LoginBrandingConfiguration brandingConfiguration;
    private BrandingManager mBrandingManager;

    @Inject
    public LoginPresenter(ILoginActivity loginActivity, AppContext appContext, BrandingManager brandingManager) {
        mLoginActivity = loginActivity;
        mAppContext = appContext;
        mBrandingManager = brandingManager;

        // The same safeCheck, BLE read and startLogin sequence runs again in onCreate.
        if (mLoginActivity.safeCheck()) {
            useBLE = SystemManager.shared().getConfig().getBLESupported();
            startLogin();
        }
    }

    private boolean checkInput(String username, String password) {
        boolean result = true;

        // Both fields must be filled in, and BLE must be available when required.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            mLoginActivity.showToast(R.string.email_password_short);
            result = false;
        } else if (useBLE && !Common.ensureBLEExists(mAppContext)) {
            mLoginActivity.showToast(R.string.ble_not_supported);
            result = false;
        }
        return result;
    }

    private void startLogin() {

        // An already logged-in user goes straight to the instrument screen and the brand update is
        // skipped.
        if (Cloud.UserState.USER_STATE_LOGGED_IN == SystemManager.shared().getCloud().getUserStatus()) {
            mLoginActivity.openMyInstrumentActivity();
            return;
        }

        // For a logged-out user the brand is updated with an empty list.
        AppBrand.updateBrand(mAppContext, new ArrayList<>(0));
    }

    @Override
    public void checkEarlyInput(String username, String password) {
        boolean isOkay = Common.isValidEmail(username) && Common.isValidPassword(password);
        mLoginActivity.onEarlyInputChecked(brandingConfiguration, isOkay);
    }

    @Override
    public void login(final String username, final String password) {
        if (!mLoginActivity.safeCheck()) {
            return;
        }

        // Progress is shown before validation, so every early exit below must hide it again.
        mLoginActivity.showProgress();

        if (!checkInput(username, password)) {
            mLoginActivity.hideProgress();
            return;
        }
        SystemManager.shared().getCloud().login(username, password, null, new Callback() {

            @Override
            public void onFailure(Throwable e) {
                Log.i("Log in failed");
                // hide progress bar
                mLoginActivity.hideProgress();
                // A non-empty message without a cause shows the wrong-credentials toast, one with
                // a cause shows the network-failure toast, and a null error or empty message falls
                // back to the generic failure toast.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    if (e.getCause() == null) {
                        mLoginActivity.showToast(R.string.wrong_login);
                    } else {
                        mLoginActivity.showToast(R.string.login_network_failure);
                    }
                } else {
                    mLoginActivity.showToast(R.string.failed_login);
                }
                DebugLog.t(e);
            }

            @Override
            public void onSuccess() {
                Log.i("Log in successful");

                // Static flag set before the sync starts, so it is already true even if the sync
                // later fails.
                BaseConfig.justLoggedIn = true;

                Crashlytics.setUserEmail(username);
                Answers.getInstance().logLogin(
                    new LoginEvent()
                        .putMethod("getCloud().login")
                        .putSuccess(true)
                );

                new LaunchSyncHelper(mAppContext).syncOnce(new LaunchSyncHelperCallback() {

                    @Override
                    public void syncCompleted() {

                        // Marks the splash configuration as synced before it is handed to the UI
                        // sync manager below.
                        SplashBrandingConfiguration splashBrandingConfiguration = mBrandingManager.getBrandingConfiguration().getSplashBrandingConfiguration();
                        splashBrandingConfiguration.setFrameworkSynced(true);

                        /** Hook auto reconnection */
                        for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
                            // getDevice can return null here; only containers that have a device
                            // get auto-connect turned on.
                            if (container.getDevice() != null) {
                                container.getDevice().setAutoConnect(true);
                            }
                        }
                        mAppContext.initializeUISyncManager(splashBrandingConfiguration, mUISyncInitCompleteCallback);
                    }

                    @Override
                    public void syncFailed(Throwable e) {
                        Log.e(e.getMessage());
                        mLoginActivity.hideProgress();
                        mLoginActivity.showToast(R.string.login_network_failure);
                    }
                });
            }
        });
    }

    /**
     * Final step of a successful login: both outcomes hide progress and open the instrument
     * screen, so a failed UI sync initialisation is only logged and does not block navigation.
     */
    Callback mUISyncInitCompleteCallback = new Callback() {

        @Override
        public void onFailure(Throwable e) {
            mLoginActivity.hideProgress();
            mLoginActivity.openMyInstrumentActivity();
            Log.e("PurchaseSyncController failed to initialize!!", e);
        }

        @Override
        public void onSuccess() {
            mLoginActivity.hideProgress();
            mLoginActivity.openMyInstrumentActivity();
        }
    };

    @Override
    public void onCreate() {
        if (mLoginActivity.safeCheck()) {
            useBLE = SystemManager.shared().getConfig().getBLESupported();
            startLogin();
        }

        brandingConfiguration = mBrandingManager.getBrandingConfiguration().getLoginBrandingConfiguration();
        mLoginActivity.applyBranding(brandingConfiguration);
    }

    @Override
    public void onStart() {
        // nothing at the moment
    }
}
