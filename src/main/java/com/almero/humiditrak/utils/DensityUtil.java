package com.almero.humiditrak.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Static helpers that read sizes and colours from resources.
 */
public class DensityUtil {

    private DensityUtil() {
        // don't instantiate
    }

    /**
     * A dimension resource in whole pixels, rounded.
     */
    public static int getDimension(Context context, int id) {
        // Never rounds a nonzero size down to 0; a fraction of a pixel becomes 1.
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int getColor(Context context, int id) {
        // On API 23 and above the colour is resolved against the context's theme.
        return ContextCompat.getColor(context, id);
    }

    /**
     * Height of the system status bar in pixels, read from the framework's own dimension; 0 when
     * the platform has none.
     */
    public static int getStatusBarHeight3(Context context) {
        // getIdentifier returns 0 when no resource has this name, which the check below maps to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
