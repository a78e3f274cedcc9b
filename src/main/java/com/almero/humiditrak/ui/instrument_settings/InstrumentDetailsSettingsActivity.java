/*
 * Concrete settings activity; all its behavior comes from BaseInstrumentDetailsSettingsActivity.
 */
package com.almero.humiditrak.ui.instrument_settings;

public class InstrumentDetailsSettingsActivity extends BaseInstrumentDetailsSettingsActivity {
}
