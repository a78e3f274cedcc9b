/*
 * Sets the background of a ScrollView from options held in a nested fluent Builder that build()
 * hands to the mapper. When the background comes from a color rather than an image, it also turns
 * on fitsSystemWindows.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.widget.ScrollView;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;

public class ScrollViewMapper {
    Builder mBuilder;

    public ScrollViewMapper(Builder builder) {
        this.mBuilder = builder;
    }

    public void applyBranding(ScrollView view) {
        if (view != null && mBuilder != null) {

            // With neither an image nor a color set, the existing background is kept rather than
            // made transparent.
            if (mBuilder.backgroundImage != 0) {
                view.setBackgroundResource(mBuilder.backgroundImage);
            } else if(mBuilder.backgroundColor != null) {
                view.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
                // Tells the view to inset its content for the system bars. This runs only in the
                // color branch, so an image background leaves the flag as it was.
                view.setFitsSystemWindows(true);
            }

            float height = mBuilder.height;
            float offset = mBuilder.offset;
            view.invalidate();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder {
        private BrandingColor backgroundColor = null;
        /**
         * Resource id; 0 means no image.
         */
        private int backgroundImage;
        private float height = -1;
        private float offset = -1;

        /**
         * A null defaults object is skipped, and setters called later overwrite their own field.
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

        public ScrollViewMapper build() {
            return new ScrollViewMapper(this);
        }

    }
}
