/*
 * Marker presenter type for shop screens; it adds nothing to the base presenter.
 */
package com.almero.humiditrak.ui.shop.base;

import com.almero.humiditrak.ui.base.IBasePresenter;

public interface IShopPresenter extends IBasePresenter {
}
