package com.almero.humiditrak.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;

/**
 * Spreads letters apart by putting a no-break space, widened by the kerning, between each pair.
 */
public class KerningUtils {

    private KerningUtils() {
        // don't instantiate
    }

    /**
     * A null or empty text gives an empty string; a single letter or a kerning of 0 or less keeps
     * the text as it is. The spaces stay in the text, so kerning an already kerned text adds more.
     */
    public static SpannableString addKerningToText(String text, float kerning) {
        // Null is treated like empty.
        if (text == null || text.isEmpty()) {
            return new SpannableString("");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (kerning > 0) {
            // Iterating from the end keeps earlier insertion indices valid as the text grows.
            for (int i = text.length() - 1; i >= 1; i--) {
                // A no-break space also keeps the line from wrapping between kerned letters.
                builder.insert(i, "\u00A0");
                // The span covers only the inserted space, e.g. "AB" becomes "A", space, "B" with
                // the widened space at index 1.
                builder.setSpan(new ScaleXSpan(kerning), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return new SpannableString(builder);
    }
}
