/*
 * Declares what each calibration step fragment must provide: branding, clearing input focus, and a
 * Bluetooth-disconnected alert.
 */
package com.almero.humiditrak.ui.calibration;

import com.almero.humiditrak.ui.view.IBaseView;

public interface ICalibrationFragment extends IBaseView {
    void applyBranding(CalibrationBrandingConfiguration branding);
    void clearInputFieldFocus();
    void showBLEDisconnected();
}
