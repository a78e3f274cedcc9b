/*
 * Presenter base whose onStart does nothing unless a subclass overrides it.
 */
package com.almero.humiditrak.ui.base;

public class BasePresenter implements IBasePresenter {

    public BasePresenter() {

    }

    @Override
    public void onStart() {

    }
}
