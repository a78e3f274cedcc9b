package com.almero.humiditrak.ui.instrument_settings_page;

/**
 * The settings page host: it shows the fields of the presenter's page type, then styles them.
 */
public interface IInstrumentSettingsPageActivity {
    void applyBranding(InstrumentSettingsPageBrandingConfiguration brandingConfiguration);

    /**
     * Must run before applyBranding, which reads the page type and the row visibility set here.
     */
    void configureViewBasedOnViewType(InstrumentSettingsPageBrandingConfiguration brandingConfiguration);
}
