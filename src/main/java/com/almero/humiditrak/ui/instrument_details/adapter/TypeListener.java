package com.almero.humiditrak.ui.instrument_details.adapter;

import android.graphics.Bitmap;

/**
 * Told when picking an instrument type changes the instrument's picture.
 */
public interface TypeListener {
    /**
     * Receives the picture for the newly picked type, to show in place of the old one.
     */
    void onImageChanged(Bitmap newImage);
}
