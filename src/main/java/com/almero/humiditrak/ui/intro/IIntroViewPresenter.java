/*
 * Presenter contract for the intro screen, adding a credential login.
 */
package com.almero.humiditrak.ui.intro;

import com.almero.humiditrak.ui.base.IBasePresenter;

public interface IIntroViewPresenter extends IBasePresenter {
    void login(String email, String password);
}
