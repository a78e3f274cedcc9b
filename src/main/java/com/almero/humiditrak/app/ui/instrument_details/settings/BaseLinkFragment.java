/*
 * Fragment base that keeps the last branding configuration it was given and applies it again once
 * its view exists, so branding can be set before or after view creation.
 */
package com.almero.humiditrak.app.ui.instrument_details.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.almero.humiditrak.app.ui.instrument_details.DetailsInfoBrandingConfiguration;

public abstract class BaseLinkFragment extends Fragment {
    private DetailsInfoBrandingConfiguration configuration;

    @CallSuper
    public void applyBranding(DetailsInfoBrandingConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when applyBranding was never called; otherwise it dispatches to the subclass
        // override.
        if (configuration != null) {
            applyBranding(configuration);
        }
    }
}
