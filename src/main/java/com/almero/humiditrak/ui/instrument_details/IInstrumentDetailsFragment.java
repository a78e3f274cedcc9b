package com.almero.humiditrak.ui.instrument_details;

/**
 * A fragment that shows an instrument's details and takes their branding from the presenter.
 */
public interface IInstrumentDetailsFragment {
    /**
     * Styles this fragment's own views with the configuration the presenter hands out.
     */
    void applyBranding(InstrumentDetailsBrandingConfiguration config);
}
