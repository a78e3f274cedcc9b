/*
 * Fragment contract for restyling its views from an instrument settings branding configuration.
 */
package com.almero.humiditrak.ui.instrument_settings;

public interface IInstrumentSettingsFragment {
  void applyBranding(InstrumentSettingsBrandingConfiguration brandingConfiguration);
}
