/*
 * Wraps a click listener and drops any click that comes within one second of the previous one.
 * Dropped clicks also reset the timer, so taps at 0, 0.6 and 1.2 seconds deliver only the first.
 */
package com.almero.humiditrak.utils;

import android.view.View;

public class SafeOnClickListener extends BaseSafeListener implements View.OnClickListener {

    private View.OnClickListener onClickListener;

    public SafeOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastTimeClicked > 1000L) {
            onClickListener.onClick(v);
        }

        lastTimeClicked = System.currentTimeMillis();
    }
}
