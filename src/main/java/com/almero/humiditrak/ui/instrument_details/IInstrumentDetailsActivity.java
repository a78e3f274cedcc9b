package com.almero.humiditrak.ui.instrument_details;

/**
 * An activity that shows an instrument's details and takes their branding from the presenter.
 */
public interface IInstrumentDetailsActivity {
    /**
     * Styles this activity's own views with the configuration the presenter hands out.
     */
    void applyBranding(InstrumentDetailsBrandingConfiguration config);
}
