/*
 * Presenter contract for the my-account screen, adding nothing to the base presenter.
 */
package com.almero.humiditrak.ui.my_account;

import com.almero.humiditrak.ui.base.IBasePresenter;

public interface IMyAccountPresenter extends IBasePresenter {
}
