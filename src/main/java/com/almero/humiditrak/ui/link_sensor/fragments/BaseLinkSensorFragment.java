/*
 * Base for the sensor-linking screens: it keeps a branding configuration handed in through
 * setBranding and reapplies it on every start, and gives subclasses the host's dependency
 * component and a way to launch activities for a result.
 */
package com.almero.humiditrak.ui.link_sensor.fragments;

import android.content.Intent;

import com.almero.humiditrak.injection.component.ApplicationComponent;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.base.UIBlockerFragment;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;

public abstract class BaseLinkSensorFragment extends UIBlockerFragment {
    private BrandingConfiguration brandingConfiguration;

    public BaseLinkSensorFragment() {
        super();
    }

    /**
     * Casts the host to BaseActivity, so any host must extend it; returns null while the fragment
     * is not attached.
     */
    public ApplicationComponent applicationComponent() {
        if (getActivity() != null) {
            return ((BaseActivity)getActivity()).applicationComponent();
        }
        else {
            return null;
        }
    }

    public abstract void applyBranding(BrandingConfiguration brandingConfiguration);

    @Override
    public void onStart() {
        super.onStart();
        // Branding set after this fragment has started is not applied until its next onStart.
        if (brandingConfiguration != null) {
            applyBranding(brandingConfiguration);
        }
    }

    protected void openActivityForResult(Intent intent, int requestCode) {
        // The request code is also copied into the intent extras under "requestCode", so the
        // launched activity can read it.
        intent.putExtra("requestCode", requestCode);
        startActivityForResult(intent, requestCode);
    }

    public void setBranding(BrandingConfiguration brandingConfiguration) {
        this.brandingConfiguration = brandingConfiguration;
    }
}
