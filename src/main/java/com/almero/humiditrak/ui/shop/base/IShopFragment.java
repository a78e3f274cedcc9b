/*
 * Shop fragment contract on top of the base view: apply a branding configuration, either alone or
 * with a nullable list of containers for fragments that display them.
 */
package com.almero.humiditrak.ui.shop.base;

import androidx.annotation.Nullable;

import com.ralrovo.Container;
import com.almero.humiditrak.ui.shop.ShopBrandingConfiguration;
import com.almero.humiditrak.ui.view.IBaseView;

import java.util.List;

public interface IShopFragment extends IBaseView {
    void applyBranding(ShopBrandingConfiguration shopBrandingConfiguration);

    void applyBranding(ShopBrandingConfiguration shopBrandingConfiguration, @Nullable List<Container> containers);

}
