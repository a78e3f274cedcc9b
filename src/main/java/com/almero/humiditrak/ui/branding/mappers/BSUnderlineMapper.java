/*
 * Applies line branding from a fluent Builder to a BSUnderline view: color, background, dashed
 * style, height, height percentage, offset and visibility. Callers chain setters, call build(),
 * then pass the view to applyBranding, which skips null or -1 values but always sets visibility,
 * visible by default.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class BSUnderlineMapper extends BaseMapper {
    public static String DEFAULT_TEXT_COLOR_NAME = "darkGrey";

    Builder mBuilder;

    public BSUnderlineMapper(Builder builder) {
        this.mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A null view or builder returns without change.
     */
    public void applyBranding(BSUnderline view) {

        if (view == null
                || mBuilder == null) {
            return;
        }

        if (mBuilder.color != null) {
            view.setColor(Color.parseColor(mBuilder.color.value));
        }

        if (mBuilder.backgroundColor != null) {
            view.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
        }

        if (mBuilder.dashed != null) {
            view.setDashed(mBuilder.dashed);
        }

        // height is a fraction of the screen height in pixels, rounded: 0.002 on a 1920-pixel-high
        // display gives 3.84, stored as 4. The view must already have layout params, because the
        // height is written into them directly.
        if (mBuilder.height != -1) {
            final DisplayMetrics dm = view.getResources().getDisplayMetrics();
            float height = dm.heightPixels * mBuilder.height;
            view.getLayoutParams().height = Math.round(height);
        }
        if (mBuilder.heightPercentage != -1) {
            view.setHeightPercentage(mBuilder.heightPercentage);
        }

        // The int cast drops the fraction, so 2.7 becomes 2.
        if (mBuilder.offset != -1) {
            view.setOffsetWidth((int) mBuilder.offset);
        }

        // No unset marker guards this, so every call sets visibility; a builder that never called
        // setVisible shows the view.
        view.setVisibility(mBuilder.isVisible ? View.VISIBLE : View.GONE);

        view.invalidate();

    }

    /**
     * Builder for a {@link BSUnderlineMapper}.
     */
    public static final class Builder extends BaseBuilder {

        private BrandingColor color = null;
        private BrandingColor backgroundColor = null;
        /**
         * -1 marks height, offset and heightPercentage as unset, so -1 itself cannot be applied as
         * a value.
         */
        private float height = -1;
        private float offset = -1;
        private Boolean dashed = null;
        private boolean isVisible = true;
        private float heightPercentage = -1;

        public Builder() {
        }

        /**
         * Null defaults leave the builder unchanged; setters called afterwards overwrite their
         * fields.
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

        public Builder setColor(BrandingColor color) {
            this.color = color;
            return this;
        }

        public Builder setDashed(Boolean value) {
            dashed = value;
            return this;
        }

        public Builder setHeight(float value) {
            this.height = value;
            return this;
        }

        public Builder setHeightPercentage(float value) {
            this.heightPercentage = value;
            return this;
        }

        public Builder setOffset(float value) {
            this.offset = value;
            return this;
        }

        public Builder setVisible(boolean isVisible) {
            this.isVisible = isVisible;
            return this;
        }

        public BSUnderlineMapper build() {
            return new BSUnderlineMapper(this);
        }
    }
}
