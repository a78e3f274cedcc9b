/*
 * Brands a LinearLayout with a background, a start padding and visibility, using options gathered
 * in a nested fluent Builder that build() wraps in the mapper. applyBranding reads the Builder's
 * fields when it is called and tests each against its unset value: 0 for the image resource, null
 * for the color, and -1 for padding.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;

public class LinearLayoutMapper {
    Builder mBuilder;

    public LinearLayoutMapper(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * A value of -1 keeps the current padding. Any other value goes into the left slot of
     * setPadding, and the top, right and bottom values are read back from the layout so they are
     * kept.
     */
    private void setUpPadding(LinearLayout layout) {
        if (mBuilder.paddingStart != -1) {
            layout.setPadding(mBuilder.paddingStart, layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom());
        }
    }

    public void applyBranding(LinearLayout layout) {
        if (layout != null && mBuilder != null) {
            // The background is always replaced. An image resource comes first, then the parsed
            // color, and with neither set the layout becomes transparent, which removes any
            // background it had from XML.
            if (mBuilder.backgroundImage != 0) {
                layout.setBackgroundResource(mBuilder.backgroundImage);
            } else if(mBuilder.backgroundColor != null) {
                layout.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
            } else {
                layout.setBackgroundColor(Color.TRANSPARENT);
            }
            setUpPadding(layout);

            // GONE rather than INVISIBLE, so a hidden layout gives up its space.
            layout.setVisibility(mBuilder.isVisible ? View.VISIBLE : View.GONE);
            layout.invalidate();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder {
        private BrandingColor backgroundColor = null;
        /**
         * Resource id; the default of 0 means no image.
         */
        private int backgroundImage;
        private float height = -1;
        private float offset = -1;
        /**
         * Start padding in pixels; -1 means leave it unchanged.
         */
        private int paddingStart = -1;

        private boolean isVisible = true;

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

        public Builder setPaddingStart(int value) {
            this.paddingStart = value;
            return this;
        }

        public Builder setVisible(boolean isVisible) {
            this.isVisible = isVisible;
            return this;
        }

        public LinearLayoutMapper build() {
            return new LinearLayoutMapper(this);
        }

    }
}
