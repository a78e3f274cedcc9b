/*
 * Presenter contract for instrument settings: it supplies the branding configuration, reports
 * whether Mta is enabled, and sets the toolbar title.
 */
package com.almero.humiditrak.ui.instrument_settings;

import com.almero.humiditrak.ui.base.IBasePresenter;

public interface IInstrumentSettingsPresenter extends IBasePresenter {
  InstrumentSettingsBrandingConfiguration getInstrumentSettingsBrandingConfiguration();

  boolean isMtaEnabled();

  void setToolbarTitle(String toolbarTitle);
}
