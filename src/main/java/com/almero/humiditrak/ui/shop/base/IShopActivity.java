/*
 * Activity-side contract for shop screens: take branding and expose the shop URL to load.
 */
package com.almero.humiditrak.ui.shop.base;

import com.almero.humiditrak.ui.shop.ShopBrandingConfiguration;

public interface IShopActivity {
    void applyBranding(ShopBrandingConfiguration shopBrandingConfiguration);
    String getShopUrl();
}
