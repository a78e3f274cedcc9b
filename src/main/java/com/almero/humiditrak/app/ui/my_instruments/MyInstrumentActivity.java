/*
 * Concrete activity adding nothing to BaseMyInstrumentBriefListActivity, whose behaviour it takes
 * whole.
 */
package com.almero.humiditrak.app.ui.my_instruments;

import com.almero.humiditrak.ui.my_instruments.BaseMyInstrumentBriefListActivity;

public class MyInstrumentActivity extends BaseMyInstrumentBriefListActivity {

}
