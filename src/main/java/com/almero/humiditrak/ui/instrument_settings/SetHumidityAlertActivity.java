/*
 * Builds the intent that opens the shared settings page fixed to the humidity alert type, which
 * shows the minimum and maximum humidity rows with the averaging and alert limit rows.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.content.Context;
import android.content.Intent;

import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPagePresenter;
import com.almero.humiditrak.ui.instrument_settings_page.InstrumentSettingsPageActivity;

/**
 * The humidity alert settings: the settings page fixed to its humidity type.
 */
public class SetHumidityAlertActivity extends InstrumentSettingsPageActivity {

    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, SetHumidityAlertActivity.class);
        intent.putExtra("container_id", containerId);
        // The extra holds the enum's name(), under the PAGE_TYPE key that the page hands to its
        // presenter.
        intent.putExtra(PAGE_TYPE, IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_HUMIDITY_ALERT_VIEW.name());
        return intent;
    }
}
