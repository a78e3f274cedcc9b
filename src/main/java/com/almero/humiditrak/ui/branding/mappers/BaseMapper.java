package com.almero.humiditrak.ui.branding.mappers;

import android.text.SpannableString;

import com.almero.humiditrak.utils.KerningUtils;

/**
 * Base class for UI component mappers. Subclasses will contain properties that allow the mapping
 * of branding styles to UI components.
 *
 */
public class BaseMapper {

    /**
     * Wrapper for kerning utility
     *
     * @param text this is the text to add kerning to
     * @param kerning this is the kerning value.
     */
    protected SpannableString addKerningToText(String text, float kerning) {
        // This delegates to KerningUtils and adds no behaviour of its own.
        return KerningUtils.addKerningToText(text, kerning);
    }
}
