/*
 * Single-method callback invoked when a back press occurs.
 */
package com.almero.humiditrak.utils;

public interface OnBackPressedListener {
    void onBackPressed();
}
