/*
 * Presenter that, once started, fetches the shop view's nested branding configuration from the
 * branding manager and passes it to the shop fragment to apply. It keeps only the two
 * collaborators given to its constructor.
 */
package com.almero.humiditrak.ui.shop;

import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.shop.base.IShopFragment;
import com.almero.humiditrak.ui.shop.base.IShopPresenter;

public class BaseShopPresenter implements IShopPresenter {

    private BrandingManager mBrandingManager;
    private IShopFragment shopFragment;

    public BaseShopPresenter(IShopFragment iShopFragment, BrandingManager brandingManager) {
        this.shopFragment = iShopFragment;
        this.mBrandingManager = brandingManager;
    }

    @Override
    public void onStart() {
        // The cast requires the configuration registered under the shop key to be a
        // ShopBrandingConfiguration; any other type throws ClassCastException before the fragment
        // is reached.
        ShopBrandingConfiguration shopBrandingConfiguration = (ShopBrandingConfiguration) mBrandingManager.getBrandingConfiguration()
                .getNestedBrandingFragmentConfiguration(BrandingStrings.USER_INTERFACE_SHOP_VIEW);

        shopFragment.applyBranding(shopBrandingConfiguration);
    }

}
