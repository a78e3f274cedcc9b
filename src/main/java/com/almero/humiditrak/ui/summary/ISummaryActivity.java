/*
 * Declares the calls a summary screen offers beyond IBaseView: branding, title, refresh, dial and
 * last-updated values, the Next/Done toolbar state, a cleared state and an alert that ends the
 * screen.
 */
package com.almero.humiditrak.ui.summary;

import com.almero.humiditrak.ui.view.IBaseView;

public interface ISummaryActivity extends IBaseView {

    void applyBranding(SummaryBrandingConfiguration branding);

    void initUI(String title);

    void refresh();

    void setDials(String humidityString, String string, float min_temp, float max_temp,
                  float min_humid, float max_humid, float calibratedHumidity, float mCurrentTemperature,
                  boolean mNASet);

    void setLastUpdated(String last_pulled);

    void setNextOrDoneVisible(boolean b);

    void setNone();

    void showAlertMessageAndFinish(String title, String message);

    void showNextInsteadOfDone(boolean userCompletedFTUE);
}
