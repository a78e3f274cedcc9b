/*
 * The calls the forgot-password activity makes on its presenter.
 */
package com.almero.humiditrak.ui.forgot_password;

public interface IForgotPasswordPresenter {

    void onStart();

    void checkInput(String text);

    void send(String text);
}
