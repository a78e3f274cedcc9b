package com.almero.humiditrak.ui.login;

import com.almero.humiditrak.ui.base.IBasePresenter;

/**
 * Presenter side of the login screen, driven by the activity's lifecycle and input events.
 */
public interface ILoginPresenter extends IBasePresenter {

    public void onCreate();

    /**
     * Checks text field values only if it is required.
     * @param email - email field value.
     * @param password - password field value.
     */
    public void checkEarlyInput(String email, String password);

    /**
     * Called both from the login button and from the sign-up result with returned credentials.
     */
    public void login(String username, String password);

}
