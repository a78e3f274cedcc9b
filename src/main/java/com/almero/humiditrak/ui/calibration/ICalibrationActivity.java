/*
 * Declares the calibration host activity's operations beyond IBaseActivity: applying branding,
 * setting up the UI for a screen, refreshing, and showing an alert.
 */
package com.almero.humiditrak.ui.calibration;

import com.almero.humiditrak.ui.base.IBaseActivity;

public interface ICalibrationActivity extends IBaseActivity {
    void applyBranding(CalibrationBrandingConfiguration config);
    void initUI(String screen);
    void refresh();

    void showAlertMessageAndFinish(String title, String message);

}
