package com.almero.humiditrak.ui.branding;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws its text in a typeface loaded from the app's assets, at a text size given in pixels.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;
    private final float textSize;

    public CustomTypefaceSpan(String family, Typeface typeface, float textSize) {
        super(family);
        this.typeface = typeface;
        this.textSize = textSize;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
        // The size is in pixels, as Paint takes it.
        paint.setTextSize(textSize);
    }
}
