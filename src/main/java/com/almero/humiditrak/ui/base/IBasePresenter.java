/*
 * Minimal presenter contract with a single onStart hook.
 */
package com.almero.humiditrak.ui.base;

public interface IBasePresenter {
    void onStart();
}
