/*
 * Callback taking the new scroll offsets and per-axis clamp flags.
 */
package com.foound.widget;

public interface OnOverScrolledListener {
    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
}
