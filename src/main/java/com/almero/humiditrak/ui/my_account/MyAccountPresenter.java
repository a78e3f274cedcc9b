/*
 * Presenter for the my-account screen. When started, it looks up the nested my-account branding
 * configuration and gives it to the fragment, which styles itself and its activity from it.
 */
package com.almero.humiditrak.ui.my_account;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.BrandingStrings;

public class MyAccountPresenter implements IMyAccountPresenter {

    AppContext mAppContext;
    BrandingManager mBrandingManager;
    IMyAccountFragment myAccountFragment;

    public MyAccountPresenter(final IMyAccountFragment myAccountFragment, final AppContext appContext,
            final BrandingManager brandingManager) {
        this.myAccountFragment = myAccountFragment;
        this.mAppContext = appContext;
        this.mBrandingManager = brandingManager;
    }

    @Override
    public void onStart() {
        // The cast expects the manager to hold a MyAccountBrandingConfiguration under this key;
        // any other type throws ClassCastException here before the fragment is called.
        final MyAccountBrandingConfiguration myAccountBrandingConfiguration = (MyAccountBrandingConfiguration) this.mBrandingManager.getBrandingConfiguration().getNestedBrandingFragmentConfiguration(BrandingStrings.USER_INTERFACE_MY_ACCOUNT_VIEW);
        this.myAccountFragment.applyBranding(myAccountBrandingConfiguration);

    }
}
