/*
 * Declares what the tabbed instrument screen offers its callers: branding, access to the tab bar
 * and its coloring, the title, and a sensor-update notice.
 */
package com.almero.humiditrak.ui.instrument_tabs;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public interface IInstrumentTabsActivity {

	void applyBranding(InstrumentTabsBrandingConfiguration theme);

	BottomNavigationView getBottomNavigationView();

	void setBottomNavigationBackground(int color);

	void setTitle(String title);

	void showSensorUpdateNotice(String updateMessage);
}
