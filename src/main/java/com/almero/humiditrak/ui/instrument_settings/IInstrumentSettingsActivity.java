/*
 * Activity contract for restyling its views from an instrument settings branding configuration.
 */
package com.almero.humiditrak.ui.instrument_settings;

public interface IInstrumentSettingsActivity {
  void applyBranding(InstrumentSettingsBrandingConfiguration brandingConfiguration);
}
