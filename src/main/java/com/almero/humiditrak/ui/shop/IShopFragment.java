/*
 * Shop view contract: a base view that accepts shop branding configuration.
 */
package com.almero.humiditrak.ui.shop;

import com.almero.humiditrak.ui.view.IBaseView;

public interface IShopFragment extends IBaseView {
    void applyBranding(ShopBrandingConfiguration configuration);
}
