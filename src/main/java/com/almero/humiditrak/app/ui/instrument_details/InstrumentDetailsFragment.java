/*
 * Customises BaseInstrumentDetailsFragment in two ways. It hides the top and bottom details
 * underlines whenever the fragment is not the settings page, and it replaces a null key suffix
 * with "Instrument".
 */
package com.almero.humiditrak.app.ui.instrument_details;

import android.view.View;

import com.almero.humiditrak.ui.instrument_details.BaseInstrumentDetailsFragment;
import com.almero.humiditrak.ui.instrument_details.InstrumentDetailsBrandingConfiguration;

public class InstrumentDetailsFragment extends BaseInstrumentDetailsFragment {

    @Override
    public void applyBranding(InstrumentDetailsBrandingConfiguration configuration) {
        super.applyBranding(configuration);
        // The underlines are hidden only after the base branding has been applied.
        if(!mIsSettingsPage) {
            details_underline_top.setVisibility(View.GONE);
            details_underline_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected String fixKeySuffixIfNeed(String keySuffix) {
        // Only null is replaced; an empty string passes through unchanged.
        return (keySuffix == null) ? "Instrument" : keySuffix;
    }
}
