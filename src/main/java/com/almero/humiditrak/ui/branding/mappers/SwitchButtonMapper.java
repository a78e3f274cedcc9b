/*
 * Brands a SwitchButton from the switchbutton library. A nested Builder collects back and thumb
 * drawables, a checked/unchecked color pair and a tint color; build() wraps the Builder, and
 * applyBranding pushes each option that is set onto the button.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.kyleduo.switchbutton.SwitchButton;

public class SwitchButtonMapper {
    Builder mBuilder;

    public SwitchButtonMapper(Builder builder) {
        this.mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void applyBranding(SwitchButton button) {
        if (button != null && mBuilder != null) {
            if (mBuilder.backDrawable != null){
                button.setBackDrawable(mBuilder.backDrawable);
            }

            // Each state set pairs by index with the colors array: the first entry matches the
            // checked state and the second matches the unchecked state, in the same order as
            // setColor's arguments. For example, setColor(green, grey) shows green when checked
            // and grey otherwise.
            int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};


            // A ColorStateList uses the first state set that matches, so the order of the pairs
            // matters. Only the back color is built from it.
            if (mBuilder.colors != null){
                button.setBackColor(new ColorStateList(states, mBuilder.colors));
            }

            if (mBuilder.thumbDrawable != null) {
                button.setThumbDrawable(mBuilder.thumbDrawable);
            }

            if (mBuilder.tintColor != null) {
                // The tint comes from parsing the BrandingColor string, so a value that cannot be
                // parsed throws here at apply time.
                button.setTintColor(Color.parseColor(mBuilder.tintColor.value));
            }
            button.invalidate();
        }
    }

    public static final class Builder extends BaseBuilder {
        private Drawable backDrawable = null;
        /**
         * Null until setColor is called; after that it holds exactly two entries, the checked
         * color and then the unchecked color.
         */
        private int[] colors;
        private Drawable thumbDrawable = null;
        private BrandingColor tintColor;

        public Builder setAppFlavorDefaults(AppFlavorDefault defaults) {
            if (defaults != null) {
                defaults.override(this);
            }
            return this;
        }

        public Builder setBackDrawable(Drawable drawable) {
            backDrawable = drawable;
            return this;
        }

        /**
         * Takes plain ARGB ints rather than BrandingColor values, so no parsing happens for these
         * colors at apply time.
         */
        public Builder setColor(int checkedColor, int uncheckedColor) {
            colors = new int[] { checkedColor, uncheckedColor };
            return this;
        }

        public Builder setThumbDrawable(Drawable drawable) {
            thumbDrawable = drawable;
            return this;
        }

        public Builder setTintColor(BrandingColor color) {
            tintColor = color;
            return this;
        }

        public SwitchButtonMapper build() {
            return new SwitchButtonMapper(this);
        }
    }
}
