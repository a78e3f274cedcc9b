/*
 * Contract for a view paired with a presenter of type T, covering progress display and toasts.
 */
package com.almero.humiditrak.ui.base;

public interface IBaseActivity<T> {

    void hideProgress();

    boolean safeCheck();

    void setPresenter(T presenter);

    void showProgress();

    void showToast(int resId);

    void showToast(String msg);

}
