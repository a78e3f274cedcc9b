/*
 * Applies branding from a fluent Builder to an EditText: text and hint colors, a plain or layered
 * background, text and hint font with letter spacing, size, left icon, height and visibility.
 * Callers chain setters, call build, then call applyBranding. The two-argument form needs a
 * Context only for the layer's border drawable. Steps run in a fixed order and several write the
 * same property, so a later step wins: placeholderColor replaces hintTextColor, and a layer's
 * background color is applied after both the border and the plain background.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.branding.BrandingLayer;

public class EditTextMapper extends BaseMapper {

    Builder mBuilder;

    public EditTextMapper(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Delegates with a null Context, which skips only the layer border step.
     */
    public void applyBranding(EditText editText) {
        applyBranding(editText, null);
    }

    public void applyBranding(EditText editText, Context _context) {
        if (editText == null || mBuilder == null) return;

        if (mBuilder.textColor != null) {
            editText.setTextColor(Color.parseColor(mBuilder.textColor.value));
        }

        // When skipBackground is false and no color is set, the background is set to 0, which is
        // fully transparent. Any background from the layout is therefore replaced rather than
        // kept.
        if(!mBuilder.skipBackground) {
            if (mBuilder.backgroundColor != null) {
                editText.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
            } else {
                editText.setBackgroundColor(0);
            }
        }

        // Text and hint are set only when given, so a null keeps what the view already shows
        // instead of clearing it.
        if (mBuilder.text != null)
            editText.setText(mBuilder.text);

        if(mBuilder.hintText != null)
            editText.setHint(mBuilder.hintText);

        if (mBuilder.textFont != null) {
            // The font is loaded by name from the assets fonts folder on every call.
            // Typeface.createFromAsset throws a RuntimeException if that file is missing.
            Typeface font = Typeface.createFromAsset(editText.getResources().getAssets(), "fonts/" + mBuilder.textFont.fontName);
            editText.setTypeface(font);
            // Letter spacing is measured in ems, so a kerning of 0.1 adds a tenth of the text size
            // between characters.
            editText.setLetterSpacing(mBuilder.textFont.kerning);
        }

        if (mBuilder.hintTextColor != null) {
            editText.setHintTextColor(Color.parseColor(mBuilder.hintTextColor.value));
        }

        // This runs after the hint is set, so it also picks up a hint already set on the view. The
        // styled hint is kept for this field alone, so a mapper applied to several fields leaves
        // each its own hint.
        if (editText.getHint() != null && editText.getHint().toString() != null) {
            // The hint is restyled only when a font is set. With capitalizeText, it is upper-cased
            // in the default locale before kerning, so "Serial no." becomes "SERIAL NO.".
            if (mBuilder.textFont != null) {
                String hintText;
                if (mBuilder.textFont.capitalizeText) {
                    hintText = editText.getHint().toString().toUpperCase();
                } else {
                    hintText = editText.getHint().toString();
                }

                SpannableString spannableString = (SpannableString) this.addKerningToText(hintText, mBuilder.textFont.kerning);

                editText.setHint(spannableString);
            }
        }

        if (mBuilder.placeholderColor != null) {
            editText.setHintTextColor(Color.parseColor(mBuilder.placeholderColor.value));
        }

        // A fontSize of -1 means unset. The one-argument setTextSize reads the value as scaled
        // pixels, so 16 gives 16 sp.
        if (mBuilder.fontSize != -1f) {
            editText.setTextSize(mBuilder.fontSize);
        }

        if (mBuilder.compoundDrawablePadding != -1) {
            editText.setCompoundDrawablePadding(mBuilder.compoundDrawablePadding);
        }

        if (mBuilder.leftIcon != null) {
            // The icon is drawn at its intrinsic size on the left, and the top, right and bottom
            // drawables are set to null, so any defined in the layout are removed.
            editText.setCompoundDrawablesWithIntrinsicBounds(mBuilder.leftIcon, null, null, null);
        }

        if (mBuilder.layer != null && !mBuilder.skipBackground) {
            // Loading the border drawable needs a Context, so the one-argument applyBranding never
            // draws it. The drawable's tint combines the layer's border color with its border
            // alpha.
            if (_context != null && mBuilder.layer.borderColor != null) {
                editText.setBackground(ContextCompat.getDrawable(_context, R.drawable.signup_value_field_border));
                editText.getBackground().setTint(mBuilder.layer.getColorAsIntWithAlpha(mBuilder.layer.borderColor, mBuilder.layer.borderColorAlpha));
            }

            if (mBuilder.layer.backgroundColor != null) {
                // The layer background is a raw color string parsed directly, not a BrandingColor,
                // and it is applied after the border step.
                editText.setBackgroundColor(Color.parseColor(mBuilder.layer.backgroundColor));
            }
        }

        if(mBuilder.height != -1) {
            // Height is given in dp, converted to pixels with the display density and then
            // truncated. For example, 48 dp at density 2.625 gives 126 px, and 30 dp at 1.5 gives
            // 45 px.
            editText.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mBuilder.height, editText.getResources().getDisplayMetrics()));
        }

        // Visibility is written on every call, so a builder left at its default shows a field that
        // was GONE. Hiding uses GONE, which also frees the field's layout space.
        editText.setVisibility(!mBuilder.isVisible?View.GONE:View.VISIBLE);
        editText.invalidate();
    }

    public final static class Builder extends BaseBuilder{
                private BrandingColor textColor = null;
                private BrandingColor hintTextColor = null;
                private BrandingColor backgroundColor = null;
                private float height = -1f;
                private float offset = -1f;
                private BrandingFont textFont = null;
                private String text = null;
                private BrandingColor placeholderColor;
                private String hintText = null;
                private float fontSize = -1f;
                private int radius = -1;
                private Boolean allCaps = null;
                private Drawable leftIcon = null;
                private int compoundDrawablePadding = -1;
                private BrandingLayer layer = null;
                /**
                 * When true, both the plain background and the layer are skipped, so the view
                 * keeps whatever background it already has.
                 */
                private Boolean skipBackground = false;
                private boolean isVisible = true;

        public EditTextMapper build() {
            return new EditTextMapper(this);
        }

        public Builder setTextColor(BrandingColor textColor){
            this.textColor = textColor;
            return this;
        }

        public Builder setHintTextColor(BrandingColor hintTextColor){
            this.hintTextColor = hintTextColor;
            return this;
        }

        public Builder setBackgroundColor(BrandingColor backgroundColor){
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setOffset(float offset) {
            this.offset = offset;
            return this;
        }

        public Builder setTextFont(BrandingFont textFont) {
            this.textFont = textFont;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPlaceholderColor(BrandingColor placeholderColor) {
            this.placeholderColor = placeholderColor;
            return this;
        }

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder setFontSize(float fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setAllCaps(Boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        public Builder setLeftIcon(Drawable leftIcon) {
            this.leftIcon = leftIcon;
            return this;
        }

        public Builder setCompoundDrawablePadding(int compoundDrawablePadding) {
            this.compoundDrawablePadding = compoundDrawablePadding;
            return this;
        }

        public Builder setAppFlavorDefaults(AppFlavorDefault appFlavorDefaults) {
            if (appFlavorDefaults != null) appFlavorDefaults.override(this);
            return this;
        }

        public Builder setBrandingLayer(BrandingLayer brandingLayer) {
            this.layer = brandingLayer;

            return this;
        }

        public Builder skipBackground(Boolean skipBackground) {
            this.skipBackground = skipBackground;

            return this;
        }

        public Builder setVisible(boolean isVisible) {
            this.isVisible = isVisible;
            return this;
        }
    }
}
