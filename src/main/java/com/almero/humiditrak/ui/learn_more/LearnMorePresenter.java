/*
 * When the fragment's onStart calls onStart here, the presenter fetches the nested branding
 * configuration for the learn view and hands it to the fragment. The fragment's applyBranding then
 * picks the page url and styles its views, before onResume loads that url.
 */
package com.almero.humiditrak.ui.learn_more;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.BrandingStrings;

/**
 * Resolves the learn-more branding configuration and hands it to the fragment.
 */
public class LearnMorePresenter implements ILearnMorePresenter {

    AppContext mAppContext;
    BrandingManager mBrandingManager;
    ILearnMoreFragment learnMoreFragment;

    public LearnMorePresenter(final ILearnMoreFragment learnMoreFragment, final AppContext appContext,
            final BrandingManager brandingManager) {
        this.learnMoreFragment = learnMoreFragment;
        this.mAppContext = appContext;
        this.mBrandingManager = brandingManager;
    }

    @Override
    public void onStart() {
        // The cast assumes the configuration stored under this key is a learn-more one; any other
        // type throws here.
        final LearnMoreBrandingConfiguration learnMoreBrandingConfiguration = (LearnMoreBrandingConfiguration) this.mBrandingManager.getBrandingConfiguration().getNestedBrandingFragmentConfiguration(BrandingStrings.USER_INTERFACE_LEARN_VIEW);
        this.learnMoreFragment.applyBranding(learnMoreBrandingConfiguration);
    }
}
