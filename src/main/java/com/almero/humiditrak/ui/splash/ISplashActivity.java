/*
 * View contract the splash presenter drives: apply branding, read the launch intent, route to
 * login or instruments, and prompt about battery optimization.
 */
package com.almero.humiditrak.ui.splash;

import android.content.Intent;

import com.almero.humiditrak.ui.base.IBaseActivity;

public interface ISplashActivity extends IBaseActivity {
    void applyBranding(SplashBrandingConfiguration splashBrandingConfiguration);

    Intent getIntent();

    void openLoginActivity();

    void openMyInstrumentActivity();

    void requestBatteryOptimizationDisabling();
}
