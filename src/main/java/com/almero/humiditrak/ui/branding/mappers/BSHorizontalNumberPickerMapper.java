/*
 * Applies branding values from a fluent Builder to a BSHorizontalNumberPicker: callers chain
 * setters, call build(), then pass the picker to applyBranding. Colors, font and font size are
 * optional and skipped while null or -1. The value range, kerning, enabled state and border width
 * are always written, so the builder's defaults of 1 to 99, kerning 0, enabled and border width 5
 * reach every picker that does not override them.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.graphics.Typeface;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.BSHorizontalNumberPicker;

public class BSHorizontalNumberPickerMapper extends BaseMapper {

    Builder mBuilder;

    public BSHorizontalNumberPickerMapper(Builder builder) {
        this.mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A null picker or builder makes this a no-op. Color strings pass through Color.parseColor,
     * which throws IllegalArgumentException on text it cannot parse.
     */
    public void applyBranding(BSHorizontalNumberPicker picker) {
        if (picker == null
                || mBuilder == null) {
            return;
        }

        if (mBuilder.textColor != null) {
            picker.setTextColor(Color.parseColor(mBuilder.textColor.value));
        }
        if (mBuilder.backgroundColor != null) {
            picker.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
        }
        if (mBuilder.borderColor != null) {
            picker.setBorderColor(Color.parseColor(mBuilder.borderColor.value));
        }
        if (mBuilder.textFont != null) {
            picker.setTypeface(Typeface.createFromAsset(picker.getResources().getAssets(), "fonts/" + mBuilder.textFont.fontName));
            picker.setKerning(mBuilder.textFont.kerning);
        }
        // Uses -1 as the unset marker, so the picker keeps its own text size unless setFontSize
        // was called.
        if (mBuilder.fontSize != -1) {
            picker.setTextSize(mBuilder.fontSize);
        }
        // Written on every call; with no setMinValue or setMaxValue the picker receives 1 and 99.
        picker.setMinValue(mBuilder.minValue);
        picker.setMaxValue(mBuilder.maxValue);
        // Runs after the font block, so this kerning, 0 unless setKerning was called, is the value
        // left on the picker even when a font supplied its own.
        picker.setKerning(mBuilder.textKerning);
        picker.setEnabled(mBuilder.enabled);
        picker.setBorderWidth(mBuilder.borderWidth);

        picker.invalidate();
    }

    /**
     * Builder for a {@link BSHorizontalNumberPickerMapper}.
     */
    public static final class Builder extends BaseBuilder{

        private BrandingColor textColor = null;
        private BrandingColor backgroundColor = null;
        private BrandingColor borderColor = null;

        private int minValue = 1;
        private int maxValue = 99;
        private int textKerning = 0;
        private BrandingFont textFont = null;
        private float fontSize = -1;
        private boolean enabled = true;
        /**
         * Starts at 5 rather than an unset marker because applyBranding applies it on every call.
         */
        private float borderWidth = 5;

        public Builder setBackgroundColor(BrandingColor backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setEnabled(boolean value) {
            enabled = value;
            return this;
        }

        public Builder setFontSize(float value) {
            fontSize = value;
            return this;
        }

        public Builder setKerning(int value) {
            this.textKerning = value;
            return this;
        }

        public Builder setMaxValue(int value) {
            this.maxValue = value;
            return this;
        }

        public Builder setMinValue(int value) {
            this.minValue = value;
            return this;
        }

        public Builder setTextColor(BrandingColor textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextFont(BrandingFont textFont) {
            this.textFont = textFont;
            return this;
        }

        public Builder setBorderColor(BrandingColor value) {
            this.borderColor = value;
            return this;
        }

        public Builder setBorderWidth(float value) {
            this.borderWidth = value;
            return this;
        }

        /**
         * Null defaults leave the builder as is; setters called afterwards overwrite what came
         * before.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault defaults) {
            if (defaults != null) {
                defaults.override(this);
            }
            return this;
        }

        public BSHorizontalNumberPickerMapper build() {
            return new BSHorizontalNumberPickerMapper(this);
        }

    }
}
