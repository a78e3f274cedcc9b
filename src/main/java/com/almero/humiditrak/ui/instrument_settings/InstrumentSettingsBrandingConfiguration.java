/*
 * Concrete instrument settings branding configuration; the base constructor casts itself to this
 * type, so create instances of this class.
 */
package com.almero.humiditrak.ui.instrument_settings;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;

import org.json.JSONObject;

public class InstrumentSettingsBrandingConfiguration  extends BaseInstrumentSettingsBrandingConfiguration {
  /**
   * Passes everything to the base constructor, which builds the menu sections and defaults.
   */
  public InstrumentSettingsBrandingConfiguration(IBrandingConfiguration branding, JSONObject jsonObject, AppContext appContext) {
    super(branding, jsonObject, appContext);
  }
}
