/*
 * Applies a background, dot colors, dot radius, start padding and visibility to a
 * PageIndicatorView from the pageindicatorview library. It follows the same pattern as the other
 * branding mappers: fill the Builder, call build(), then call applyBranding. Unlike the other
 * mappers, colors here come from BrandingColor.getColorAsIntWithAlpha instead of being parsed from
 * the color's string value.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.view.View;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.rd.pageindicatorview.view.PageIndicatorView;

public class PageIndicatorViewMapper {
    Builder mBuilder;

    public PageIndicatorViewMapper(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Skipped when paddingStart is -1. Otherwise the value replaces the left padding, and the
     * other three sides are read back so they are kept.
     */
    private void setUpPadding(PageIndicatorView layout) {
        if (mBuilder.paddingStart != -1) {
            layout.setPadding(mBuilder.paddingStart, layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom());
        }
    }

    public void applyBranding(PageIndicatorView layout) {
        if (layout != null && mBuilder != null) {
            // An image resource comes first, then the color, and with neither set the background
            // becomes transparent. Applying this mapper therefore always overrides a background
            // set in XML.
            if (mBuilder.backgroundImage != 0) {
                layout.setBackgroundResource(mBuilder.backgroundImage);
            } else if(mBuilder.backgroundColor != null) {
                layout.setBackgroundColor(mBuilder.backgroundColor.getColorAsIntWithAlpha());


            } else {
                layout.setBackgroundColor(Color.TRANSPARENT);
            }
            // The selected and unselected dot colors are independent of each other; leaving either
            // one null keeps the indicator's current color for it.
            if (mBuilder.selectedColor != null) {
                layout.setSelectedColor(mBuilder.selectedColor.getColorAsIntWithAlpha());
            }
            if (mBuilder.unselectedColor != null) {
                layout.setUnselectedColor(mBuilder.unselectedColor.getColorAsIntWithAlpha());
            }


            // -1 marks the radius as unset. Any other value, including 0, is passed to setRadius
            // unchanged.
            if (mBuilder.radius != -1) {
                layout.setRadius(mBuilder.radius);
            }
            setUpPadding(layout);

            // GONE rather than INVISIBLE, so a hidden indicator gives up its layout space.
            layout.setVisibility(mBuilder.isVisible ? View.VISIBLE : View.GONE);
            layout.invalidate();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder {
        private BrandingColor backgroundColor = null;
        private BrandingColor selectedColor = null;
        private BrandingColor unselectedColor = null;
        /**
         * Dot radius; -1 keeps the indicator's own radius.
         */
        private int radius = -1;
        private int backgroundImage;
        private float height = -1;
        private float offset = -1;
        /**
         * Start padding in pixels; -1 leaves the padding untouched.
         */
        private int paddingStart = -1;

        private boolean isVisible = true;

        /**
         * A null defaults object is ignored, and setters called later overwrite their own field.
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

        public Builder setSelectedColor(BrandingColor color) {
            selectedColor = color;
            return this;
        }

        public Builder setUnselectedColor(BrandingColor color) {
            unselectedColor = color;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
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

        public PageIndicatorViewMapper build() {
            return new PageIndicatorViewMapper(this);
        }

    }
}
