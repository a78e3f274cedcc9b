/*
 * Contract for a screen that takes three branding configurations at once and exposes both its main
 * list fragment and its left menu fragment.
 */
package com.almero.humiditrak.ui.my_instruments;

public interface IMyInstrumentBriefListActivity {
    void applyBranding(MyInstrumentListBrandingConfiguration listConfiguration,
                       MyInstrumentLeftMenuBrandingConfiguration leftMenuConfiguration,
                       AddNewInstrumentBrandingConfiguration addNewInstrumentConfiguration);

    IMyInstrumentBriefListFragment getMainFragment();
    IMyInstrumentBriefListFragment getLeftMenuFragment();
}
