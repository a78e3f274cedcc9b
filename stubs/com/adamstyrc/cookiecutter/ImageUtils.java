// Stand-in for the cookiecutter library (not served): bitmap decoding helpers.
package com.adamstyrc.cookiecutter;

import android.graphics.BitmapFactory;

public class ImageUtils {

    /**
     * The largest power of two that, dividing the decoded size in options, still leaves both
     * sides larger than the requested size (and than 0, for a view not yet measured). 1 when the
     * image is not larger than requested.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) > reqWidth
                && options.outHeight / (inSampleSize * 2) > reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
