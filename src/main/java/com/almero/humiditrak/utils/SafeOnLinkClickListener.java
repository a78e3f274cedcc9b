/*
 * Wraps a link click listener and forwards the clicked text, but only when more than one second
 * has passed since the last click. Each click, including the ones it drops, restarts that
 * one-second window.
 */
package com.almero.humiditrak.utils;

import com.klinker.android.link_builder.Link;

public class SafeOnLinkClickListener extends BaseSafeListener implements Link.OnClickListener {

    private Link.OnClickListener onClickListener;

    public SafeOnLinkClickListener(Link.OnClickListener listener){
        onClickListener = listener;
    }

    @Override
    public void onClick(String clickedText) {
        if (System.currentTimeMillis() - lastTimeClicked > 1000L) {
            onClickListener.onClick(clickedText);
        }

        lastTimeClicked = System.currentTimeMillis();
    }
}
