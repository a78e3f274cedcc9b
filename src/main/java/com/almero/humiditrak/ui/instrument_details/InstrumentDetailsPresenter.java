/*
 * Presenter for the instrument details screen that hands the view its branding configuration and
 * announces toolbar title changes. It is built for either a fragment or an activity, leaving the
 * other null, and onStart applies branding to whichever was given. The configuration is fetched
 * from the branding manager on first use and cached.
 */
package com.almero.humiditrak.ui.instrument_details;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_settings.InstrumentSettingsBrandingConfiguration;

public class InstrumentDetailsPresenter implements IInstrumentDetailsPresenter {

    BrandingManager mBrandingManager;
    IInstrumentDetailsActivity mActivity;
    InstrumentSettingsBrandingConfiguration instrumentSettingsBrandingConfiguration;
    InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration;
    IInstrumentDetailsFragment mFragment;
    AppContext mAppContext;
    boolean mIsSettingsPage = false;

    public InstrumentDetailsPresenter(IInstrumentDetailsFragment fragment, AppContext appContext, BrandingManager brandingManager) {
        mFragment = fragment;
        mAppContext = appContext;
        mBrandingManager = brandingManager;
    }

    public InstrumentDetailsPresenter(IInstrumentDetailsActivity detailsActivity, AppContext appContext, BrandingManager brandingManager) {
        mActivity = detailsActivity;
        mAppContext = appContext;
        mBrandingManager = brandingManager;
    }

    /**
     * Sends only within the app through the local broadcast manager; the title extra is added only
     * when the title is non-empty.
     */
    private void sendBroadcast(String intentName, String title) {
        Intent intent = new Intent(intentName);
        if(!TextUtils.isEmpty(title))
            intent.putExtra("title", title);
        LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(intent);
    }

    @Override
    public InstrumentDetailsBrandingConfiguration getBrandingConfiguration() {
        // Looked up once on first call; each later call returns the same cached object.
        if (instrumentDetailsBrandingConfiguration == null)
            instrumentDetailsBrandingConfiguration = mBrandingManager.getBrandingConfiguration().getInstrumentDetailsBrandingConfiguration();

        return instrumentDetailsBrandingConfiguration;
    }

    @Override
    public void onStart() {
        // The fragment is checked first; with neither set, nothing is applied.
        if (mFragment != null)
            mFragment.applyBranding(getBrandingConfiguration());
        else if (mActivity != null)
            mActivity.applyBranding(getBrandingConfiguration());
    }

    @Override
    public void setToolbarTitle(String title) {
        if(null != title && !title.isEmpty()) {
            sendBroadcast("com.ralrovo.title.changed", title);
        }
    }

}
