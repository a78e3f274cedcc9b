/*
 * Callback receiving the new checked state; IHistoryDataTypeSelectorView registers one per button.
 */
package com.almero.humiditrak.ui.history;

public interface OnStateChangedListener {
    void onStateChanged(boolean checked);
}
