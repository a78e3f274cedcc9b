/*
 * Shop presenter contract, adding nothing to the base presenter interface.
 */
package com.almero.humiditrak.ui.shop;

import com.almero.humiditrak.ui.base.IBasePresenter;

public interface IShopPresenter extends IBasePresenter {
}
