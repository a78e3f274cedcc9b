package com.almero.humiditrak.ui.shop;

/**
 * Activity that will host the shop fragment
 */
public interface IShopActivity {
    /**
     * Lets the hosting activity apply the same shop branding as the fragment.
     */
    void applyBranding(ShopBrandingConfiguration configuration);
}
