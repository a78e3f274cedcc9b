/*
 * View-side sign-up callbacks: report success, enable or disable Done, apply branding
 * configuration.
 */
package com.almero.humiditrak.ui.signup;

import com.almero.humiditrak.ui.view.IBaseView;

public interface ISignUpActivity extends IBaseView {
    void signUpSuccess();

    void enableDoneButton();

    void disableDoneButton();

    void applyBranding(SignUpBrandingConfiguration config);
}
