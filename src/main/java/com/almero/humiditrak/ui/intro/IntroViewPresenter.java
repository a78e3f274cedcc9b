/*
 * Presenter for the intro screen. On start it pulls the intro branding from the branding manager
 * and pushes it into the activity. login sends the credentials to the cloud service obtained from
 * SystemManager, passing null as the third argument. Both outcomes are recorded as Answers login
 * events; then the activity either moves to the main screen or shows a failed-login toast.
 */
package com.almero.humiditrak.ui.intro;

import android.util.Log;

import com.ralrovo.Callback;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;

import javax.inject.Inject;

public class IntroViewPresenter implements IIntroViewPresenter {
    @SuppressWarnings("WeakerAccess")
    IIntroViewActivity mIntroViewActivity;
    AppContext mAppContext;
    @SuppressWarnings("WeakerAccess")
    BrandingManager mBrandingManager;

    @Inject
    public IntroViewPresenter(IIntroViewActivity mIntroViewActivity, AppContext context, BrandingManager manager) {
        this.mIntroViewActivity = mIntroViewActivity;
        this.mAppContext = context;
        this.mBrandingManager = manager;
    }

    @Override
    public void login(String email, String password) {
        // Failure is logged, reported and shown; the user stays on the intro screen.
        SystemManager.shared().getCloud().login(email, password, null, new Callback () {
            @Override
            public void onSuccess() {

                // The event is recorded before navigation and uses the same method label as the
                // failure path; only the success flag differs.
                Answers.getInstance().logLogin(new LoginEvent()
                        .putMethod("getCloud().login")
                        .putSuccess(true));

                mIntroViewActivity.openMyInstrumentActivity();

            }

            @Override
            public void onFailure(Throwable t) {
                Log.w("IntroViewPresenter", "Login failed", t);
                Answers.getInstance().logLogin(new LoginEvent()
                        .putMethod("getCloud().login")
                        .putSuccess(false));
                mIntroViewActivity.showToast(R.string.failed_login);
            }
        });


    }

    @Override
    public void onStart() {
        // Read fresh from the manager on each call rather than kept in a field.
        IntroViewBrandingConfiguration introViewBrandingConfiguration = mBrandingManager.getBrandingConfiguration().getIntroViewBrandingConfiguration();
        mIntroViewActivity.applyBranding(introViewBrandingConfiguration);


    }
}
