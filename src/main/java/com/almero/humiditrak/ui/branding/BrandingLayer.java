/*
 * Holds one named visual style read from a JSON style object: background, text and border colors,
 * each with its own 0..1 alpha, plus border width, corner radius, disabled-state colors and a free
 * metadata string. The public constructor passes the object to update, which reads every key
 * through the inherited getters and gives each color string a leading '#'. deepClone copies all
 * fields into a blank instance made by the private constructor. getColorAsIntWithAlpha combines a
 * stored color string with its alpha into an Android color int.
 */
package com.almero.humiditrak.ui.branding;

import android.graphics.Color;

import org.json.JSONObject;

public class BrandingLayer extends BrandingConfigurationType {
    public String backgroundColor;
    public float backgroundColorAlpha;

    public String textColor;
    public float textColorAlpha;

    public String borderColor;
    public float borderColorAlpha;

    /**
     * Both start at -1, and update passes the current value as the fallback, so they stay -1 when
     * no style object supplies the key.
     */
    public int borderWidth = -1;
    public int cornerRadious = -1;

    // For disabled control
    public String disabledTextColor;
    public float disabledTextColorAlpha;

    public String disabledBackgroundColor;
    public float disabledBackgroundColorAlpha;

    public String disabledBorderColor;
    public float disabledBorderColorAlpha;

    public String metadata;

    /**
     * Only deepClone uses this, to get a blank instance that it then fills field by field.
     */
    private BrandingLayer(){}
    

    /**
     * Copies every style field one to one; Strings are immutable, so the original and the clone
     * can share them. Colors are already formatted, so the clone needs no second pass through
     * formatColorHexStringForAndroid.
     */
    public BrandingLayer deepClone(){
        BrandingLayer clone = new BrandingLayer();

        clone.backgroundColorAlpha=backgroundColorAlpha;
        clone.borderColorAlpha = borderColorAlpha;
        clone.borderColor = borderColor;
        clone.borderWidth = borderWidth;
        clone.cornerRadious = cornerRadious;
        clone.backgroundColor= backgroundColor;
        clone.textColor= textColor;
        clone.textColorAlpha = textColorAlpha;
       
        clone.disabledTextColorAlpha = disabledTextColorAlpha;
        clone.disabledTextColor = disabledTextColor;
        clone.disabledBackgroundColor = disabledBackgroundColor;
        clone.disabledBackgroundColorAlpha = disabledBackgroundColorAlpha;
        clone.disabledBorderColor = disabledBorderColor;
        clone.disabledBorderColorAlpha = disabledBorderColorAlpha;

        clone.metadata = metadata;



        return clone;
    }


    /**
     *
     * Helper function to add hex indicator
     * */

    public String formatColorHexStringForAndroid(String colorHexString){
        // Null is returned unchanged; "FF0000" becomes "#FF0000", while "#FF0000" is returned as
        // is.
        if (colorHexString!=null && !colorHexString.startsWith("#")) {
            return "#"+colorHexString;
        }
        return colorHexString;
    }

    /**
     *
     * Prepend the alpha channel (0..1 scaled to 00..FF) to the hex color and parse it
     * */
    public int getColorAsIntWithAlpha(String hexColor, float alphaVal) {
        int baseVal = 0;

        // Maps alpha 0..1 onto 0..255 with rounding: 0.5 gives round(127.5) = 128, and 1.0 gives
        // 255.
        long scale = Math.round(((double)alphaVal - 0.0) / 1.0 * 255.0 + baseVal);
        // Two uppercase hex digits, so 128 becomes "80" and the string built below has the
        // #AARRGGBB form that Color.parseColor accepts.
        String alpha = String.format("%02X", scale);

        int colorRGB=0;
        // Any leading '#' is dropped before the alpha is inserted, so "#336699" with alpha 0.5
        // parses as "#80336699". Color.parseColor throws IllegalArgumentException for text it
        // cannot read.
        if(hexColor.startsWith("#"))
            colorRGB = Color.parseColor("#" + alpha+hexColor.substring(1));
        else
            colorRGB = Color.parseColor("#" + alpha+hexColor);

        return colorRGB;
    }


    public BrandingLayer(JSONObject styleObject) {
        update(styleObject);
    }

    /**
     * Can be called again on a live layer. Each field gets the style object's value or, when the
     * getter falls back, keeps what it had, so a partial object overlays earlier settings.
     */
    public void update(JSONObject styleObject){
        backgroundColorAlpha = getFloatOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_BACKGROUND_COLOR_ALPHA, backgroundColorAlpha);

        borderColorAlpha = getFloatOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_BORDER_COLOR_ALPHA, borderColorAlpha);
        borderColor = formatColorHexStringForAndroid(getStringOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_BORDER_COLOR, borderColor));

        borderWidth = getIntOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_BORDER_WIDTH, borderWidth);
        cornerRadious = getIntOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_BORDER_CORNER_RADIOUS, cornerRadious);

        backgroundColor= formatColorHexStringForAndroid(getStringOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_BACKGROUND_COLOR, backgroundColor));

        textColor= formatColorHexStringForAndroid(getStringOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_TEXT_COLOR, textColor));
        textColorAlpha = getFloatOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_TEXT_COLOR_ALPHA, textColorAlpha);

        disabledTextColor = formatColorHexStringForAndroid(getStringOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_DISABLED_TEXT_COLOR, disabledTextColor));
        disabledTextColorAlpha = getFloatOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_DISABLED_TEXT_COLOR_ALPHA, disabledTextColorAlpha);

        disabledBackgroundColorAlpha = getFloatOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_DISABLED_BACKGROUND_COLOR_ALPHA, disabledBackgroundColorAlpha);
        disabledBorderColorAlpha = getFloatOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_DISABLED_BORDER_COLOR_ALPHA, disabledBorderColorAlpha);

        disabledBackgroundColor = formatColorHexStringForAndroid(getStringOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_DISABLED_BACKGROUND_COLOR, disabledBackgroundColor));
        disabledBorderColor = formatColorHexStringForAndroid(getStringOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_DISABLED_BORDER_COLOR, disabledBorderColor));

        // metadata is stored as read, without the '#' prefixing applied to the color fields.
        metadata = getStringOrDefault(styleObject, BrandingStrings.USER_INTERFACE_LAYER_METADATA, metadata);
    }

}
