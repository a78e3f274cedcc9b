package com.almero.humiditrak.ui.activity;

import com.almero.humiditrak.ui.base.IBaseActivity;

/**
 * Contract between the text screen (licence agreement, open source licences) and its presenter.
 */
public interface ITextViewActivity extends IBaseActivity {
    /**
     * Called with the whole text of the file at once.
     */
    void showText(String text);
}
