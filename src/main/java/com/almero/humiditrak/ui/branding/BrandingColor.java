/*
 * Models a color from branding JSON as a type, a value string and an alpha fraction. It normalizes
 * hex values to start with '#' and converts them to an Android ARGB int.
 */
package com.almero.humiditrak.ui.branding;

import android.graphics.Color;

import org.json.JSONObject;

public class BrandingColor extends BrandingConfigurationType {

    public float alpha;
    public String value;
    public String type;

    /**
     * Private, so only deepClone uses it.
     */
    private BrandingColor() {
    }

    public BrandingColor deepClone() {
        BrandingColor brandingColor = new BrandingColor();
        brandingColor.alpha = this.alpha;
        brandingColor.value = this.value;
        brandingColor.type = this.type;
        return brandingColor;
    }

    public BrandingColor(JSONObject brandingColor) {
        update(brandingColor);
    }

    /**
     * Android color parsing needs a leading '#'; only hex values get one.
     */
    public void formatColorHexStringForAndroid() {
        if ("hex".equalsIgnoreCase(this.type)) {
            if (this.value != null)
                if (!this.value.startsWith("#")) {
                    this.value = "#" + this.value;
                }
        }
    }

    /**
     * Combines alpha with the stored hex value. Alpha 0.5 rounds to 128, which formats as 80, so
     * value #FF0000 becomes #80FF0000 for Color.parseColor. The leading '#' is stripped first so
     * it is not doubled.
     */
    public int getColorAsIntWithAlpha() {
        String h = value;
        // Scale alpha from 0..1 to a two-digit hex byte prefixed to the RGB value
        long a = Math.round((alpha - 0) / (1.0 - 0) * (255.0));
        String aString = String.format("%02X", a);
        if (h.startsWith("#"))
            h = h.substring(1);

        String w = "#" + aString + h;
        return Color.parseColor(w);
    }

    public void update(JSONObject brandingColor) {
        alpha = getFloatOrDefault(brandingColor, BrandingStrings.USER_INTERFACE_COLOR_ALPHA, alpha);
        value = getStringOrDefault(brandingColor, BrandingStrings.USER_INTERFACE_COLOR_VALUE, value);
        type = getStringOrDefault(brandingColor, BrandingStrings.USER_INTERFACE_COLOR_TYPE, type);

        // Running this last means every update leaves a hex value with its '#' prefix.
        formatColorHexStringForAndroid();
    }

}
