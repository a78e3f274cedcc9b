/*
 * Describes a font from branding JSON (name, capitalization, size and kerning) and turns the name
 * into a Typeface loaded from the app's fonts asset folder. The setters return the same object so
 * changes can be chained, and update keeps current values for missing keys.
 */
package com.almero.humiditrak.ui.branding;

import android.content.Context;
import android.graphics.Typeface;

import org.json.JSONObject;

public class BrandingFont extends BrandingConfigurationType {

    public String fontName;
    public Boolean capitalizeText = false;
    /**
     * Size starts at 12 and kerning at 0 until JSON or a setter changes them.
     */
    public float size = 12;
    public float kerning = 0;

    private BrandingFont() {
    }

    public BrandingFont deepClone() {
        BrandingFont brandingFont = new BrandingFont();
        brandingFont.fontName = this.fontName;
        brandingFont.capitalizeText = this.capitalizeText;
        brandingFont.size = this.size;
        brandingFont.kerning = this.kerning;
        return brandingFont;
    }

    public BrandingFont(JSONObject brandingFont) {
        update(brandingFont);
    }

    /**
     * Falls back to the default typeface when no name is set or no context is given. Otherwise it
     * loads fonts/<name>; for example, a stored name title.ttf loads fonts/title.ttf.
     */
    public Typeface getFontTypeface(Context context) {
        if (fontName == null || context == null) {
            return Typeface.DEFAULT;
        }
        return Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontName);
    }

    public BrandingFont setCapitalizeText(Boolean capitalizeText) {
        this.capitalizeText = capitalizeText;
        return this;
    }

    /**
     * Unlike update, this setter stores the name as given, so a name set here is not lowercased.
     */
    public BrandingFont setFontName(String fontName) {
        this.fontName = fontName;
        return this;
    }

    public BrandingFont setKerning(float kerning) {
        this.kerning = kerning;
        return this;
    }

    /**
     * A missing name with no earlier value leaves fontName null; names are lowercased
     * so they match the asset file names.
     */
    public void update(JSONObject brandingFont) {
        String name = getStringOrDefault(brandingFont, BrandingStrings.USER_INTERFACE_FONT_NAME, fontName);
        fontName = name == null ? null : name.toLowerCase();
        capitalizeText = getBooleanOrDefault(brandingFont, BrandingStrings.USER_INTERFACE_FONT_CAPITALIZE_TEXT, capitalizeText);
        size = getFloatOrDefault(brandingFont, BrandingStrings.USER_INTERFACE_FONT_SIZE, size);
        kerning = getFloatOrDefault(brandingFont, BrandingStrings.USER_INTERFACE_FONT_KERNING, kerning);
    }
}
