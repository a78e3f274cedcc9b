/*
 * Holds the forgot-password logic between the view interface and the cloud service. onStart
 * fetches this screen's branding and hands it to the view. checkInput turns email validity into
 * button state. send makes an asynchronous reset request and reports the result back to the view.
 */
package com.almero.humiditrak.ui.forgot_password;

import android.text.TextUtils;

import ralrovo.Callback;
import ralrovo.SystemManager;

import com.d.a.a_2;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.utils.Common;

public class ForgotPasswordPresenter implements IForgotPasswordPresenter {

    IForgotPasswordActivity mActivity;
    AppContext mAppContext;
    BrandingManager mBrandingManager;

    public ForgotPasswordPresenter(IForgotPasswordActivity activity, AppContext appContext, BrandingManager brandingManager) {
        mActivity = activity;
        mAppContext = appContext;
        mBrandingManager = brandingManager;
    }

    @Override
    public void onStart() {
        ForgotPasswordBrandingConfiguration brandingConfig =
                mBrandingManager.getBrandingConfiguration().getForgotPasswordBrandingConfiguration();
        mActivity.applyBranding(brandingConfig);
    }

    /**
     * A text that fails Common.isEmail disables the button, and any text that passes enables it.
     */
    @Override
    public void checkInput(String text) {
        if (!Common.isEmail(text)) {
            mActivity.disableDoneButton();
        } else {
            mActivity.enableDoneButton();
        }
    }

    @Override
    public void send(String text) {
        // Nothing is sent if the view's safeCheck fails or the text is empty. No progress
        // indicator is shown in those cases.
        if (!mActivity.safeCheck()) return;

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The progress indicator shown here is hidden at the start of both callbacks, before the
        // result is shown.
        mActivity.showProgress();
        SystemManager.shared().getCloud().sendPasswordResetEmail(text, new Callback() {
            @Override
            public void onSuccess() {
                a_2.d("send success.");
                mActivity.hideProgress();
                mActivity.sendSuccess();
            }

            @Override
            public void onFailure(Throwable t) {
                mActivity.hideProgress();
                // A null throwable or an empty message falls back to the failed_send string
                // resource. Otherwise the throwable's own message is shown.
                if (t == null || TextUtils.isEmpty(t.getMessage())) {
                    mActivity.showToast(R.string.failed_send);
                } else {
                    mActivity.showToast(t.getMessage());
                }
                a_2.a(t);
            }
        });
    }
}
