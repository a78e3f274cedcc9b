package com.almero.humiditrak.ui.activity;

import com.almero.humiditrak.ui.base.IBasePresenter;

/**
 * Presenter for the text screen; loadText reads the named asset file and shows its text.
 */
public interface ITextViewPresenter extends IBasePresenter {
    /**
     * fileName is a path inside the app's assets.
     */
    void loadText(String fileName);
}
