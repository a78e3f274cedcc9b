/*
 * Presenter contract for the learn-more screen, adding no methods of its own.
 */
package com.almero.humiditrak.ui.learn_more;

import com.almero.humiditrak.ui.base.IBasePresenter;

public interface ILearnMorePresenter extends IBasePresenter {
}
