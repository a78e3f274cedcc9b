/*
 * Styles a ConstraintLayout's background from a builder: a drawable resource when one is set,
 * otherwise a parsed colour, otherwise transparent. Callers configure the nested Builder, call
 * build(), then pass the layout to applyBranding.
 */
package com.almero.humiditrak.ui.branding.mappers;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;

public class ConstraintLayoutMapper {

    Builder mBuilder;

    public ConstraintLayoutMapper(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder {

        private int backgroundImage;
        private BrandingColor backgroundColor = null;
        private float height = -1;
        private float offset = -1;

        public Builder() {

        }

        public Builder setBackgroundImage(int backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        /**
         * Null is ignored; otherwise the flavor default receives this builder, so setters called
         * after it replace any value it wrote to the same field.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault afd) {

            if (afd != null) {
                afd.override(this);
            }

            return this;
        }

        public Builder setBackgroundColor(BrandingColor backgroundColor) {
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

        public ConstraintLayoutMapper build() {
            return new ConstraintLayoutMapper(this);
        }
    }

    /**
     * A null layout or builder makes this a no-op. Resource id 0 means no image, so the colour
     * branch is tried next; with neither set the background is reset to 0, fully transparent,
     * rather than left as it was. Color.parseColor throws IllegalArgumentException for an
     * unreadable colour string.
     */
    public void applyBranding(ConstraintLayout constraintLayout) {
        if (constraintLayout == null || mBuilder == null) {
            return;
        }

        if (mBuilder.backgroundImage != 0) {
            constraintLayout.setBackgroundResource(mBuilder.backgroundImage);

        } else if (this.mBuilder.backgroundColor != null) {
            constraintLayout.setBackgroundColor(android.graphics.Color.parseColor(this.mBuilder.backgroundColor.value));
        } else {
            constraintLayout.setBackgroundColor(0);
        }

        float height = this.mBuilder.height;
        float offset = this.mBuilder.offset;

        constraintLayout.invalidate();
    }
}
