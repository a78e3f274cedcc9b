package com.almero.humiditrak.ui.link_sensor;

import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;

/**
 * Host of the link-sensor pages: 0 intro, 1 first page, 2 connection, 3 tips.
 */
public interface ILinkSensorActivity {
    void applyBranding(MyInstrumentListBrandingConfiguration config);

    /**
     * Indexes from 3 up all mean the tips page, or leaving for the new instrument's details.
     */
    void displayView(int viewIndex);

    void setContainerIdentifier(String containerIdentifier);

    /**
     * While linking a found sensor the user may not leave the page.
     */
    void setBackEnabled(boolean backEnabled);
}
