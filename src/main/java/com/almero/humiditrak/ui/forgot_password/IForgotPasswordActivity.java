/*
 * The view operations the forgot-password presenter calls, on top of IBaseView.
 */
package com.almero.humiditrak.ui.forgot_password;

import com.almero.humiditrak.ui.view.IBaseView;

public interface IForgotPasswordActivity extends IBaseView {

    void enableDoneButton();

    void disableDoneButton();

    void sendSuccess();

    void applyBranding(ForgotPasswordBrandingConfiguration branding);
}
