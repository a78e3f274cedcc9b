/*
 * Static sizing helpers: one measures the pixel bounds of a string at a text size, and the other
 * resizes a bitmap drawable by a factor.
 */
package com.dalvovex.ylsegmentedcontrol.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class YLMeasureHelper {
    public static Rect getTextBounds(float textHeight, String helloBounds) {
        Rect textBounds = new Rect();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textHeight);
        textPaint.getTextBounds(helloBounds, 0, helloBounds.length(), textBounds);
        int textBoundsHeight = textBounds.height();
        return textBounds;
    }

    public static Drawable scaleDrawable(Resources resources, Drawable drawable, float factor) {
        // Null and non-bitmap drawables come back as passed, with no copy made.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return drawable;
        }

        // A zero or negative factor becomes 1, giving a same-size copy.
        if (factor <= 0) {
            factor = 1;
        }

        Bitmap b = ((BitmapDrawable) drawable).getBitmap();

        // For example, a 48×48 drawable with factor 1.5 becomes 72×72.
        int newWidth = Math.round((float) drawable.getIntrinsicWidth() * factor);
        int newHeight = Math.round((float) drawable.getIntrinsicHeight() * factor);

        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, newWidth, newHeight, false);

        return new BitmapDrawable(resources, bitmapResized);
    }
}
