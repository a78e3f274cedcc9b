/*
 * Keeps a color's red, green and blue bytes and swaps its alpha byte for the fixed RGB_BASE_COLOR
 * prefix.
 */
package com.dalvovex.ylsegmentedcontrol.utils;

import android.graphics.Color;

public class YLColorHelper {
    private static final String RGB_BASE_COLOR = "#55";

    public static int reduceColorOpacity(int color){
        int onlyRGB = color & 0xffffff;
        return Color.parseColor(RGB_BASE_COLOR + String.format("%06X", onlyRGB));
    }
}
