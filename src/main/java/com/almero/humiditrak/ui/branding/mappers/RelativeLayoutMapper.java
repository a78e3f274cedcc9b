/*
 * Sets the background of a RelativeLayout from a nested fluent Builder. build() hands the Builder
 * to the mapper, and applyBranding reads its image and color fields at the moment it is called.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;

public class RelativeLayoutMapper {
    Builder mBuilder;

    public RelativeLayoutMapper(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Does nothing when the layout or the Builder is null. Otherwise the background is always
     * replaced: a nonzero image resource first, then the color parsed by Color.parseColor, and
     * transparent when neither is set. The layout is then invalidated so it redraws.
     */
    public void applyBranding(RelativeLayout layout) {
        if (layout != null && mBuilder != null) {

            if (mBuilder.backgroundImage != 0) {
                layout.setBackgroundResource(mBuilder.backgroundImage);
            } else if(mBuilder.backgroundColor != null) {
                layout.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
            } else {
                layout.setBackgroundColor(Color.TRANSPARENT);
            }

            layout.invalidate();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder {
        private BrandingColor backgroundColor = null;
        /**
         * The default of 0 means no image, which lets the color branch run.
         */
        private int backgroundImage;
        private float height = -1;
        private float offset = -1;

        /**
         * A null defaults object is skipped, and setters called afterwards overwrite whatever
         * their fields hold.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault defaults) {
            if (defaults != null) {
                defaults.override(this);
            }
            return this;
        }

        public Builder setBackgroundColor(BrandingColor color) {
            backgroundColor = color;
            return this;
        }

        public Builder setBackgroundImage(int image) {
            backgroundImage = image;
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

        public RelativeLayoutMapper build() {
            return new RelativeLayoutMapper(this);
        }

    }
}
