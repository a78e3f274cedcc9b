/*
 * Applies a configured style to a BSCircleImageView: image or background, circle fill, border,
 * edit overlay colours and font, and an optional tint and colour filter. Callers fill the nested
 * Builder, call build(), then applyBranding, which skips unset values except for the background
 * fallback and the overlay flag. The tint step redraws whatever drawable the view currently holds,
 * so it runs after any image resource has been set.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.BSCircleImageView;

public class CircleImageViewMapper {

    Builder mBuilder;

    public CircleImageViewMapper(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A null view or builder makes this a no-op. Steps run in order: image or background first,
     * then circle, border and overlay styling, then tint and colour filter, which act on the image
     * chosen in the first step.
     */
    public void applyBranding(BSCircleImageView imageView) {
        if (imageView == null || mBuilder == null) {
            return;
        }

        // A non-zero resource becomes the image content itself through setImageResource; only
        // without one is a background colour applied, falling back to 0, fully transparent.
        if (mBuilder.backgroundImage != 0) {
            imageView.setImageResource(mBuilder.backgroundImage);

        } else if (this.mBuilder.backgroundColor != null) {
            imageView.setBackgroundColor(android.graphics.Color.parseColor(this.mBuilder.backgroundColor.value));
        } else {
            imageView.setBackgroundColor(0);
        }

        if (this.mBuilder.circleBackgroundColor != null) {
            imageView.setCircleBackgroundColor(android.graphics.Color.parseColor(this.mBuilder.circleBackgroundColor.value));
        }

        if (this.mBuilder.borderColor != null) {
            imageView.setBorderColor(android.graphics.Color.parseColor(this.mBuilder.borderColor.value));
        }

        if (this.mBuilder.borderWidth != -1) {
            imageView.setBorderWidth(mBuilder.borderWidth);
        }

        if (this.mBuilder.editOverlayBackgroundColor != null) {
            imageView.setOverlayBackgroundColor(android.graphics.Color.parseColor(this.mBuilder.editOverlayBackgroundColor.value));
        }

        if (this.mBuilder.editOverlayTextColor != null) {
            imageView.setOverlayTextColor(android.graphics.Color.parseColor(this.mBuilder.editOverlayTextColor.value));
        }

        if (this.mBuilder.editOverlayFont != null) {
            imageView.setOverlayTextFont(this.mBuilder.editOverlayFont);
        }

        // Applied unconditionally, so the overlay is switched off unless the builder enabled it,
        // because the field defaults to false.
        imageView.setShowEditOverlayEnabled(mBuilder.mShowEditOverlayEnabled);

        float height = this.mBuilder.height;
        float offset = this.mBuilder.offset;

        // Draws the current drawable, tinted, into a new ARGB_8888 bitmap of its intrinsic size
        // and swaps that bitmap in as the image. The view must already hold a drawable with
        // positive intrinsic width and height, since Bitmap.createBitmap rejects zero or negative
        // sizes.
        if (this.mBuilder.imageTintColor != null) {
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.setTint(Color.parseColor(this.mBuilder.imageTintColor.value));
            drawable.draw(canvas);
            imageView.setImageBitmap(bitmap);
        }

        // Blends the colour with the image using colorFilterMode; under the default MULTIPLY a
        // white pixel takes the filter colour and a black pixel stays black.
        if (this.mBuilder.colorFilter != null) {
            imageView.setColorFilter(Color.parseColor(mBuilder.colorFilter.value), mBuilder.colorFilterMode);
        }

        imageView.invalidate();
    }

    public static final class Builder extends BaseBuilder {

        private int backgroundImage;
        private BrandingColor colorFilter;
        /**
         * Defaults to MULTIPLY so setColorFilter works without choosing a mode.
         */
        private PorterDuff.Mode colorFilterMode = PorterDuff.Mode.MULTIPLY;
        private BrandingColor backgroundColor;
        private BrandingColor circleBackgroundColor;
        private BrandingColor imageTintColor;
        private float height = -1f;
        private float offset = -1;
        private BrandingColor editOverlayBackgroundColor;
        private BrandingColor editOverlayTextColor;
        private BrandingFont editOverlayFont;
        private int borderWidth = -1;
        private BrandingColor borderColor;
        private boolean mShowEditOverlayEnabled;

        public Builder() {

        }

        public Builder setBackgroundImage(int backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        /**
         * Null is ignored; otherwise the flavor default receives this builder, so setters called
         * later replace any value it wrote to the same field.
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

        public Builder setCircleBackgroundColor(BrandingColor circleBackgroundColor) {
            this.circleBackgroundColor = circleBackgroundColor;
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

        public Builder setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public Builder setBorderColor(BrandingColor borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setImageTintColor(BrandingColor imageTintColor) {
            this.imageTintColor = imageTintColor;
            return this;
        }

        public Builder setEditOverlayBackgroundColor(BrandingColor color) {
            this.editOverlayBackgroundColor = color;
            return this;
        }

        public Builder setEditOverlayTextColor(BrandingColor color) {
            this.editOverlayTextColor = color;
            return this;
        }

        public Builder setEditOverlayFont(BrandingFont font) {
            this.editOverlayFont = font;
            return this;
        }

        public Builder setColorFilter(BrandingColor colorFilter) {
            this.colorFilter = colorFilter;
            return this;
        }

        public Builder setColorFilterMode(PorterDuff.Mode colorFilterMode) {
            this.colorFilterMode = colorFilterMode;
            return this;
        }

        public Builder setShowEditOverlayEnabled(boolean showEditOverlayEnabled) {
            mShowEditOverlayEnabled = showEditOverlayEnabled;
            return this;
        }

        public CircleImageViewMapper build() {
            return new CircleImageViewMapper(this);
        }
    }
}
