package com.almero.humiditrak.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * On the keyboard's Done action, hides the keyboard and takes the focus off the field, so its
 * focus-loss handling runs as if the user had tapped elsewhere.
 */
public class DoneOnEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * Attach to any field whose focus loss should commit or validate its input.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            // Other actions such as Next or Search stay unhandled, so the default behaviour still
            // applies.
            return false;
        }
        KeyBoardUtil.hideSoftInput(v.getContext(), v.getWindowToken());
        v.clearFocus();
        // Consumes Done, so no further default handling follows.
        return true;
    }
}
