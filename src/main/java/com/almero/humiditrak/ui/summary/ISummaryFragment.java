/*
 * Declares the summary fragment's view contract on top of IBaseView. It covers the setup steps,
 * dial updates from a DialData with a Celsius flag, branding, last-updated text, button updates,
 * alert states and counts for battery, impact and temperature, and sensor connection status.
 */
package com.almero.humiditrak.ui.summary;

import com.almero.humiditrak.ui.view.IBaseView;

public interface ISummaryFragment extends IBaseView {

    void initView();

    void initPresenter();

    void initListener();

    void onDialogCancel();

    void initUI(String title);

    void refresh();

    void setLastUpdated(String last_pulled);

    void setDials(DialData dialData, boolean inCelsius);

    void setNone();

    void showAlertMessageAndFinish(String title, String message);

    void setDialsImmediate(DialData dialData, boolean inCelsius);

    void applyBranding(SummaryBrandingConfiguration branding);

    void updateButtons();

    void setBatteryAlertActive(boolean alertActive);

    void setImpactAlertActive(boolean alertActive);

    void setTemperatureAlertActive(boolean alertActive);

    void updateTemperatureIncidentCount(int incidentCount);

    void updateImpactIncidentCountValue(int incidentCount);

    void updateBatteryIncidentValue(int i);

    void updateTemperatureIncidentValue(float i);

    void setSensorConnected();

    void setSensorNotConnected();
}
