/*
 * Turns branding values held in a fluent Builder into settings on a BSKerningTextView: text color
 * states, compound drawable tint, font, caps, underline, layer background, visibility and height.
 * Callers chain setters, call build(), then pass the view to applyBranding, and the mapper keeps
 * that same builder object. Unset values are null or -1 and are skipped, and where two settings
 * touch one property the later step in applyBranding wins.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.branding.BrandingLayer;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class BSKerningTextViewMapper extends BaseMapper {

    Builder mBuilder;

    public BSKerningTextViewMapper(Builder builder) {
        this.mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Pushes the builder's current values onto the view and ends with invalidate so it redraws. A
     * null view or builder returns at once.
     */
    public void applyBranding(BSKerningTextView view) {

        if (view == null
                || mBuilder == null) {
            return;
        }
        // With both colors set, a ColorStateList is built with the disabled entry first; the list
        // picks the first spec the view's state matches, and the -state_enabled spec matches only
        // a disabled view. A disabled color without a normal text color is not applied.
        if (mBuilder.textColor != null && mBuilder.disabledTextColor != null) {
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{android.R.attr.state_enabled} // enabled
            };

            int disable;
            // An alpha other than 1 is scaled to 0..255 and replaces the parsed color's own alpha:
            // alpha 0.5 on #336699 gives argb(128, 0x33, 0x66, 0x99), since Math.round(127.5) is
            // 128.
            if (mBuilder.disabledTextColor.alpha != 1) {
                int red = Color.red(Color.parseColor(mBuilder.disabledTextColor.value));
                int green = Color.green(Color.parseColor(mBuilder.disabledTextColor.value));
                int blue = Color.blue(Color.parseColor(mBuilder.disabledTextColor.value));
                disable = Color.argb(Math.round(mBuilder.disabledTextColor.alpha * 255), red, green, blue);
            } else {
                disable = Color.parseColor(mBuilder.disabledTextColor.value);
            }

            int[] colors = new int[]{
                    disable,
                    Color.parseColor(mBuilder.textColor.value),
            };

            ColorStateList myList = new ColorStateList(states, colors);
            view.setTextColor(myList);
        } else if (mBuilder.textColor != null) {
            view.setTextColor(Color.parseColor(mBuilder.textColor.value));
        }

        // getCompoundDrawables returns the left, top, right and bottom slots, any of which may be
        // null. SRC_IN keeps each drawable's shape and paints it in the tint color. This runs
        // before the left icon below is set, so it reaches only drawables already on the view.
        if (mBuilder.drawableTintColor != null) {
            Drawable[] drawables = view.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(mBuilder.drawableTintColor.value), PorterDuff.Mode.SRC_IN));
                }
            }
        }

        if (mBuilder.backgroundColor != null) {
            view.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
        }
        if (mBuilder.text != null) {
            view.setText(mBuilder.text);
        }
        // Caps rule here: allCaps true forces caps, allCaps false turns them off, and only a null
        // allCaps lets the font's capitalizeText decide.
        if (mBuilder.textFont != null) {
            view.setTypeface(Typeface.createFromAsset(view.getResources()
                    .getAssets(), "fonts/" + mBuilder.textFont.fontName));
            boolean isAllCaps = (mBuilder.allCaps != null && mBuilder.allCaps);
            if (!isAllCaps) {
                isAllCaps = mBuilder.allCaps == null && mBuilder.textFont.capitalizeText;
            }
            view.setAllCaps(isAllCaps);
            view.setTextSize(mBuilder.textFont.size);
            view.setKerning(mBuilder.textFont.kerning);
        }
        // Applies allCaps again so an explicit value also takes effect when no font is set.
        if (mBuilder.allCaps != null) {
            view.setAllCaps(mBuilder.allCaps);
        }
        if (mBuilder.leftIcon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(mBuilder.leftIcon, null, null, null);
        }
        // Follows the font block, so an explicit fontSize replaces the font's size.
        if (mBuilder.fontSize != -1) {
            view.setTextSize(mBuilder.fontSize);
        }
        // Only adds the underline flag to the existing paint flags; null or false leaves a current
        // underline in place.
        if (mBuilder.undeline != null && mBuilder.undeline) {
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        // A layer background replaces the background color set above. Visibility changes only when
        // a layer is set, and visible starts as false, so a layer without setVisible(true) hides
        // the view.
        if (mBuilder.layer != null) {
            String borderColor = mBuilder.layer.borderColor;
            if (mBuilder.layer.backgroundColor != null) {
                view.setBackgroundColor(Color.parseColor(mBuilder.layer.backgroundColor));
            }

            if (mBuilder.visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        // The cast to int drops the fraction: 48.9 becomes 48.
        if (mBuilder.height != -1) {
            view.setHeight((int) mBuilder.height);
        }
        view.invalidate();

    }

    /**
     * Builder for a {@link BSKerningTextViewMapper}.
     */
    public static final class Builder extends BaseBuilder {

        private BrandingColor textColor = null;
        private BrandingColor backgroundColor = null;
        private float height = -1;
        private float offset = -1;
        private BrandingFont textFont = null;
        private String text = null;
        private float fontSize = -1;
        private int radius = -1;
        private Boolean allCaps = null;
        private BrandingLayer layer = null;
        private Boolean undeline = null;
        private Boolean visible = false;
        private Drawable leftIcon = null;
        private BrandingColor disabledTextColor;
        private BrandingColor drawableTintColor = null;

        public Builder() {
        }

        public Builder setAllCaps(Boolean value) {
            allCaps = value;
            return this;
        }

        /**
         * Hands this builder to the defaults' override method; null leaves it unchanged, and later
         * setters in the chain overwrite their fields.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault defaults) {
            if (defaults != null) {
                defaults.override(this);
            }
            return this;
        }

        public Builder setBackgroundColor(BrandingColor backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBrandingLayer(BrandingLayer layer) {
            this.layer = layer;
            return this;
        }

        public Builder setDisabledTextColor(BrandingColor disabledTextColor) {
            this.disabledTextColor = disabledTextColor;
            return this;
        }

        public Builder setDrawableTintColor(BrandingColor color) {
            this.drawableTintColor = color;
            return this;
        }

        public Builder setFontSize(float value) {
            this.fontSize = value;
            return this;
        }

        public Builder setHeight(float value) {
            this.height = value;
            return this;
        }

        /**
         * Acts on the font already set, so call setTextFont first; otherwise the value is dropped.
         */
        public Builder setKerning(float value) {
            if (textFont != null) {
                textFont.setKerning(value);
            }
            return this;
        }

        public Builder setLeftIcon(Drawable icon) {
            leftIcon = icon;
            return this;
        }

        public Builder setOffset(float value) {
            this.offset = value;
            return this;
        }

        public Builder setRadius(int value) {
            this.radius = value;
            return this;
        }

        public Builder setSetUndeline(Boolean value) {
            undeline = value;
            return this;
        }

        public Builder setText(String value) {
            this.text = value;
            return this;
        }

        public Builder setTextColor(BrandingColor textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextFont(BrandingFont value) {
            textFont = value;
            return this;
        }

        public Builder setVisible(boolean value) {
            visible = value;
            return this;
        }

        public BSKerningTextViewMapper build() {
            return new BSKerningTextViewMapper(this);
        }

    }
}
