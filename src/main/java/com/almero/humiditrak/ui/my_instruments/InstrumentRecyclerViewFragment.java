/*
 * Adds nothing to its base; the activity creates it when isMtaEnabled is true.
 */
package com.almero.humiditrak.ui.my_instruments;

public class InstrumentRecyclerViewFragment extends BaseInstrumentRecyclerViewFragment {

  public InstrumentRecyclerViewFragment() {

  }
}
