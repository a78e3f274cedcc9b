/*
 * Presents an instrument settings page by choosing, from the page type, which nested branding
 * configuration to load and then passing it to the activity. The caller sets the type by name, and
 * onStart fetches the configuration from the branding manager once and caches it. The activity is
 * first configured for the page type and then branded. setViewType must be called before the first
 * onStart.
 */
package com.almero.humiditrak.ui.instrument_settings_page;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.BrandingStrings;

public class InstrumentSettingsPagePresenter implements IInstrumentSettingsPagePresenter
{
    BrandingManager mBrandingManager;
    InstrumentSettingsPageBrandingConfiguration mInstrumentSettingsPageBrandingConfiguration;
    IInstrumentSettingsPageActivity mActivity;
    AppContext mAppContext;
    /**
     * Stays null until setViewType receives a non-null name.
     */
    INSTRUMENT_SETTINGS_PAGE_TYPE mViewType;

    public InstrumentSettingsPagePresenter(IInstrumentSettingsPageActivity activity, AppContext appContext, BrandingManager brandingManager)
    {
        this.mActivity = activity;
        this.mAppContext = appContext;
        this.mBrandingManager = brandingManager;
    }

    @Override
    public INSTRUMENT_SETTINGS_PAGE_TYPE getViewType()
    {
        return mViewType;
    }

    @Override
    public void onStart()
    {
        // The configuration is loaded once; later calls reuse it even if the view type has changed
        // since.
        if (mInstrumentSettingsPageBrandingConfiguration == null) {

            // Load the branding data for the current page type.
            String nested = "";

            // Switching on a null enum throws NullPointerException, so the view type must be set
            // first.
            switch (getViewType())
            {
                case INSTRUMENT_SETTINGS_PAGE_TYPE_TEMPERATURE_ALERT_VIEW:
                    nested = BrandingStrings.USER_INTERFACE_TEMPERATURE_ALERT_VIEW;
                    break;

                case INSTRUMENT_SETTINGS_PAGE_TYPE_HUMIDITY_ALERT_VIEW:
                    nested = BrandingStrings.USER_INTERFACE_HUMIDITY_ALERT_VIEW;
                    break;

                case INSTRUMENT_SETTINGS_PAGE_TYPE_LOW_BATTERY_LIMIT_VIEW:
                    nested = BrandingStrings.USER_INTERFACE_LOW_BATTERY_VIEW;
                    break;

                case INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW:
                    nested = BrandingStrings.USER_INTERFACE_IMPACT_VIEW;
                    break;

                case INSTRUMENT_SETTINGS_PAGE_TYPE_MOTION_VIEW:
                    nested = BrandingStrings.USER_INTERFACE_MOTION_VIEW;
                    break;
            }
            // Page types not listed above leave nested as an empty string. The cast throws
            // ClassCastException if the manager returns another configuration type.
            mInstrumentSettingsPageBrandingConfiguration = (InstrumentSettingsPageBrandingConfiguration) mBrandingManager.getBrandingConfiguration().getNestedBrandingConfiguration(nested);
        }

        // Without an activity the configuration is still loaded and cached, but nothing is
        // applied.
        if (mActivity != null)
        {
            mActivity.configureViewBasedOnViewType(mInstrumentSettingsPageBrandingConfiguration);
            mActivity.applyBranding(mInstrumentSettingsPageBrandingConfiguration);
        }
    }

    @Override
    public void setViewType(String instrumentSettingsPageType)
    {
        // A null name is ignored, so the earlier type is kept.
        if (instrumentSettingsPageType == null) return;

        // valueOf needs the exact constant name, such as
        // INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW, and throws IllegalArgumentException for any
        // other text.
        mViewType = INSTRUMENT_SETTINGS_PAGE_TYPE.valueOf(instrumentSettingsPageType);
    }

}
