/*
 * The concrete activity that newInstance launches; all of its behavior is inherited.
 */
package com.almero.humiditrak.ui.instrument_tabs;

public class InstrumentTabsActivity extends BaseInstrumentTabsActivity {

}
