/*
 * Reads the settings branding from the BrandingManager and caches it, applies it to its activity
 * or fragment when onStart runs, reports whether MTA is enabled, and announces toolbar title
 * changes as a local broadcast in the app context.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;

/**
 * Serves either a settings fragment or a settings activity, depending on which constructor was
 * used. The other reference stays null.
 */
public class InstrumentSettingsPresenter implements IInstrumentSettingsPresenter {

    private BrandingManager mBrandingManager;
    private AppContext mAppContext;
    /**
     * Only one of mActivity and mFragment is assigned, by whichever constructor was used.
     */
    private IInstrumentSettingsActivity mActivity;
    private IInstrumentSettingsFragment mFragment;
    private InstrumentSettingsBrandingConfiguration instrumentSettingsBrandingConfiguration;

    public InstrumentSettingsPresenter(IInstrumentSettingsActivity activity, AppContext appContext, BrandingManager brandingManager) {
        mActivity = activity;
        mAppContext = appContext;
        mBrandingManager = brandingManager;
    }

    public InstrumentSettingsPresenter(IInstrumentSettingsFragment fragment, AppContext appContext, BrandingManager brandingManager) {
        mFragment = fragment;
        mAppContext = appContext;
        mBrandingManager = brandingManager;
    }

    /**
     * Looked up once and cached for the life of this presenter.
     */
    @Override
    public InstrumentSettingsBrandingConfiguration getInstrumentSettingsBrandingConfiguration() {
        // The cache is only filled by a non-null result; a null configuration is looked up again
        // on every call.
        if (instrumentSettingsBrandingConfiguration == null) {
            instrumentSettingsBrandingConfiguration = mBrandingManager.getBrandingConfiguration().getInstrumentSettingsBrandingConfiguration();
        }
        return instrumentSettingsBrandingConfiguration;
    }

    @Override
    public boolean isMtaEnabled() {
        // Not cached, unlike the settings configuration: read from the branding manager on every
        // call.
        return mBrandingManager.getBrandingConfiguration().isMtaEnabled();
    }

    @Override
    public void onStart() {
        // The fragment is checked first; with neither reference set, onStart does nothing.
        if (mFragment != null) {
            mFragment.applyBranding(getInstrumentSettingsBrandingConfiguration());
        } else if (mActivity != null) {
            mActivity.applyBranding(getInstrumentSettingsBrandingConfiguration());
        }
    }

    /**
     * An empty title sends nothing, so the shown title stays.
     */
    @Override
    public void setToolbarTitle(String toolbarTitle) {
        if (!TextUtils.isEmpty(toolbarTitle)) {
            // Receivers registered with LocalBroadcastManager for this action get the new title in
            // the "title" extra; the broadcast stays inside the app process.
            Intent intent = new Intent("com.ralrovo.title.changed");
            intent.putExtra("title", toolbarTitle);
            LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(intent);
        }
    }
}
