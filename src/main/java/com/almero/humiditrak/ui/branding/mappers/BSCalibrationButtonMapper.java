/*
 * Copies branding values collected in a nested fluent Builder onto a BSCalibrationButton. Callers
 * chain Builder setters, optionally seeded through setAppFlavorDefaults, call build() to wrap the
 * builder, and then pass the view to applyBranding. Unset values are marked by null, by -1 for
 * sizes and radii, or by 0 for image resource ids, and applyBranding skips each marked value so
 * the view keeps its own styling there. The mapper keeps the builder object itself, so setters
 * called after build() still change what a later applyBranding applies.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.branding.BrandingLayer;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;

public class BSCalibrationButtonMapper {

    /**
     * Holds the builder by reference; applyBranding reads its private fields directly, which the
     * nested class allows.
     */
    Builder mBuilder;

    public BSCalibrationButtonMapper(Builder builder) {
        this.mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Applies values in a fixed order, so later steps win when two touch the same property: the
     * layer's border width, corner radius and background replace the builder's own, and fontSize
     * replaces the font's size. Color strings go through Color.parseColor, which throws
     * IllegalArgumentException for text it cannot parse.
     */
    public void applyBranding(BSCalibrationButton view) {

        // A null view or builder makes the call a no-op.
        if (view == null
                || mBuilder == null) {
            return;
        }

        if (mBuilder.textColor != null) {
            view.setTextColor(Color.parseColor(mBuilder.textColor.value));
        }
        if (mBuilder.backgroundColor != null) {
            view.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
        }
        if (mBuilder.borderColor != null) {
            view.setBorderColor(Color.parseColor(mBuilder.borderColor.value));
        }
        if (mBuilder.borderWidth != -1) {
            view.setBorderWidth(mBuilder.borderWidth);
        }
        // A uniform radius takes precedence over per-corner radii; the per-corner branch runs only
        // when cornerRadius is still -1 and at least one corner is not.
        if (mBuilder.cornerRadius != -1) {
            view.setCornerRadius(mBuilder.cornerRadius);
        } else if (mBuilder.topRightRadius != -1 || mBuilder.topLeftRadius != -1 || mBuilder
                .bottomLeftRadius != -1 || mBuilder.bottomRightRadius != -1) {
            // All four values are passed in the order top-left, top-right, bottom-right,
            // bottom-left, which matches the argument order of the builder's setCornerRadius.
            view.setCornerRadius(mBuilder.topLeftRadius, mBuilder.topRightRadius, mBuilder
                    .bottomRightRadius, mBuilder.bottomLeftRadius);
        }
        if (mBuilder.text != null) {
            view.setText(mBuilder.text);
        }
        // The font is loaded from the assets folder under fonts/ plus the font's fontName on every
        // call. Text is upper-cased when the font asks for capitalization or allCaps is true, so
        // allCaps takes effect only when a font is set.
        if (mBuilder.textFont != null) {
            view.setTypeface(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/" + mBuilder.textFont.fontName));
            view.setAllCaps(mBuilder.textFont.capitalizeText
                    | (mBuilder.allCaps != null && mBuilder.allCaps));
            view.setTextSize(mBuilder.textFont.size);
            view.setKerning(mBuilder.textFont.kerning);
        }
        // Runs after the font block, so an explicit fontSize replaces the font's own size.
        if (mBuilder.fontSize != -1) {
            view.setTextSize(mBuilder.fontSize);
        }
        // Layer values are applied after the builder's own border width, radius and background and
        // so replace them. Visibility is set only here: with a layer and no setVisible(true), the
        // button becomes GONE, since visible starts as false.
        if (mBuilder.layer != null) {
            String borderColor = mBuilder.layer.borderColor;
            if (mBuilder.layer.borderWidth != -1) {
                view.setBorderWidth(mBuilder.layer.borderWidth);
            }
            if (mBuilder.layer.cornerRadious != -1) {
                view.setCornerRadius(mBuilder.layer.cornerRadious);
            }
            if (mBuilder.layer.backgroundColor != null) {
                view.setBackgroundColor(Color.parseColor(mBuilder.layer.backgroundColor));
            }

            if (mBuilder.visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        // An image id of 0 means unset and leaves the view's current image.
        if (mBuilder.arrowImageId != 0) {
            view.setArrowImage(mBuilder.arrowImageId);
        }
        if (mBuilder.kit75ImageId != 0) {
            view.set75PercentKitImage(mBuilder.kit75ImageId);
        }
        if (mBuilder.kit32ImageId != 0) {
            view.set32PercentKitImage(mBuilder.kit32ImageId);
        }
        if (mBuilder.shoppingCartImageId != 0) {
            view.setShoppingCartImage(mBuilder.shoppingCartImageId);
        }
        if (mBuilder.stopWatchImageId != 0) {
            view.setStopWatchImage(mBuilder.stopWatchImageId);
        }
        if (mBuilder.calibrationToolsImgageId != 0) {
            view.setCalibrationToolsImage(mBuilder.calibrationToolsImgageId);
        }
        if (mBuilder.calibrationResetImageId != 0) {
            view.setCalibrationResetImage(mBuilder.calibrationResetImageId);
        }
        // Always applied, so a builder that never called setAllImageGone passes false.
        view.setAllImageGone(mBuilder.goneImage);
        view.invalidate();

    }

    /**
     * Every setter stores its argument and returns the same builder for chaining; nothing reaches
     * a view until applyBranding reads these fields.
     */
    public static final class Builder extends BaseBuilder {

        private BrandingColor textColor = null;
        private BrandingColor backgroundColor = null;
        private BrandingColor borderColor;

        /**
         * Float and int sizes use -1 as the unset marker, so -1 itself can never be applied as a
         * value.
         */
        private float height = -1;
        private float offset = -1;
        private BrandingFont textFont = null;
        private String text = null;
        private float fontSize = -1;
        private Boolean allCaps = null;
        private BrandingLayer layer = null;
        private Boolean undeline = null;
        /**
         * Only setVisible writes this, and it takes a primitive boolean, so the field never holds
         * null and unboxing in applyBranding cannot fail.
         */
        private Boolean visible = false;
        private Drawable leftIcon = null;
        private boolean goneImage = false;
        private float cornerRadius = -1;
        private float topLeftRadius = -1;
        private float topRightRadius = -1;
        private float bottomLeftRadius = -1;
        private float bottomRightRadius = -1;
        /**
         * Drawable resource ids; 0 is never a valid Android resource id, which lets it serve as
         * the unset marker.
         */
        private int arrowImageId = 0;
        private int kit75ImageId = 0;
        private int kit32ImageId = 0;
        private int shoppingCartImageId = 0;
        private int stopWatchImageId = 0;
        private int calibrationToolsImgageId = 0;
        private int calibrationResetImageId = 0;

        private int borderWidth = -1;
        private int textKerning = 0;

        public Builder() {
        }

        public Builder set32PercentKitImageId(int resId) {
            this.kit32ImageId = resId;
            return this;
        }

        public Builder set75PercentKitImageId(int resId) {
            this.kit75ImageId = resId;
            return this;
        }

        public Builder setAllCaps(Boolean value) {
            allCaps = value;
            return this;
        }

        public Builder setAllImageGone(boolean goneImage) {
            this.goneImage = goneImage;
            return this;
        }

        /**
         * Hands this builder to the defaults' override method; null leaves the builder unchanged.
         * Setters called later in the chain overwrite their fields, so call this first when
         * explicit values should win.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault defaults) {
            if (defaults != null) {
                defaults.override(this);
            }
            return this;
        }

        public Builder setArrowImageId(int arrowImageId) {
            this.arrowImageId = arrowImageId;
            return this;
        }

        public Builder setBackgroundColor(BrandingColor backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBorderColor(BrandingColor value) {
            this.borderColor = value;
            return this;
        }

        public Builder setBorderWidth(int value) {
            this.borderWidth = value;
            return this;
        }

        public Builder setBrandingLayer(BrandingLayer layer) {
            this.layer = layer;
            return this;
        }

        public Builder setCalibrationResetImageId(int resId) {
            this.calibrationResetImageId = resId;
            return this;
        }

        public Builder setCalibrationToolsImageId(int resId) {
            this.calibrationToolsImgageId = resId;
            return this;
        }

        /**
         * Sets the uniform radius, which applyBranding prefers over the per-corner values from
         * setCornerRadius.
         */
        public Builder setCornerRadii(float value) {
            this.cornerRadius = value;
            return this;
        }

        public Builder setCornerRadius(float topLeft, float topRight, float bottomRight, float
                bottomLeft) {
            this.topLeftRadius = topLeft;
            this.topRightRadius = topRight;
            this.bottomRightRadius = bottomRight;
            this.bottomLeftRadius = bottomLeft;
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
         * Forwards to setKerning on the BrandingFont already held, so it does nothing unless
         * setTextFont was called earlier in the chain.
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

        public Builder setSetUndeline(Boolean value) {
            undeline = value;
            return this;
        }

        public Builder setShoppingCartImageId(int resId) {
            this.shoppingCartImageId = resId;
            return this;
        }

        public Builder setStopWatchImageId(int resId) {
            this.stopWatchImageId = resId;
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

        /**
         * The new mapper wraps this builder without copying it.
         */
        public BSCalibrationButtonMapper build() {
            return new BSCalibrationButtonMapper(this);
        }

    }

}
