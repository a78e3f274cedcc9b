/*
 * Supplies the shop screen's branding. The fragment, app context and branding manager arrive
 * through the constructor, and onStart looks up the shop view's nested configuration and hands it
 * to the fragment's applyBranding.
 */
package com.almero.humiditrak.ui.shop;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.BrandingStrings;

public class ShopPresenter implements IShopPresenter {

    BrandingManager mBrandingManager;
    AppContext mAppContext;
    IShopFragment shopFragment;

    public ShopPresenter(IShopFragment fragment, AppContext appContext, BrandingManager brandingManager) {
        this.shopFragment = fragment;
        this.mAppContext = appContext;
        this.mBrandingManager = brandingManager;
    }

    @Override
    public void onStart() {
        // The cast throws ClassCastException if the nested entry is another configuration type,
        // while a null lookup passes through as null.
        ShopBrandingConfiguration shopConfig =
                (ShopBrandingConfiguration) mBrandingManager.getBrandingConfiguration()
                        .getNestedBrandingFragmentConfiguration(BrandingStrings.USER_INTERFACE_SHOP_VIEW);

        shopFragment.applyBranding(shopConfig);
    }
}
