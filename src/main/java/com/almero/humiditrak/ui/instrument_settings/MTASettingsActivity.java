/*
 * Builds the intent that opens the shared settings page fixed to the motion page type, where only
 * the motion switch and the usage tracker reset are shown.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.content.Context;
import android.content.Intent;

import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPagePresenter;
import com.almero.humiditrak.ui.instrument_settings_page.InstrumentSettingsPageActivity;

/**
 * The motion tracking (MTA) settings: the settings page fixed to its motion type.
 */
public class MTASettingsActivity extends InstrumentSettingsPageActivity {

    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, MTASettingsActivity.class);
        intent.putExtra("container_id", containerId);
        // The extra holds the enum's name(), under the same key the page reads in initPresenter.
        intent.putExtra(PAGE_TYPE, IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_MOTION_VIEW.name());
        return intent;
    }
}
