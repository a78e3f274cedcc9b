package com.almero.humiditrak.ui.view;

public interface IBaseView {
    void showProgress();

    void hideProgress();

    void showToast(String message);

    void showToast(int stringRes);

    /**
     * Returns whether the view can still be safely updated; callers check it before touching the
     * UI.
     */
    boolean safeCheck();
}
