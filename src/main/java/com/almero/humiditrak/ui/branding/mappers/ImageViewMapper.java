/*
 * Applies branding options to an ImageView, using options collected through a fluent nested
 * Builder. Callers get a Builder from builder(), may pass it to an AppFlavorDefault, chain
 * setters, and then call build() to get a mapper that holds that same Builder. applyBranding reads
 * the Builder's fields only when it is called, so setter calls made after build() still take
 * effect. Each option is applied only when it differs from its unset value: null for colors, image
 * and scale type, 0 for the background tint, and -1 for height.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;

public class ImageViewMapper {
    Builder mBuilder;

    public ImageViewMapper(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Does nothing when the view or the Builder is null. Visibility is always set and defaults to
     * VISIBLE because isVisible starts true; a hidden view uses GONE, so it takes no layout space.
     */
    public void applyBranding(ImageView view) {
        if (view != null && mBuilder != null) {
            view.setVisibility(mBuilder.isVisible ? View.VISIBLE : View.GONE);
            // An image resource wins over the background color, and the color is applied only when
            // no image was set. The image becomes the view's content, while the color goes on the
            // view's background.
            if (mBuilder.backgroundImage != null) {
                view.setImageResource(mBuilder.backgroundImage);

            } else if (mBuilder.backgroundColor != null) {
                // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on any string it cannot parse.
                view.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
            }
            if (mBuilder.imageTintColor != null) {
                // setColorFilter tints the drawn image content, separately from the background
                // tint applied next.
                view.setColorFilter(Color.parseColor(mBuilder.imageTintColor.value));
            }

            // A value of 0 (transparent black) counts as unset and is skipped. mutate() gives this
            // view its own copy of the drawable state, so the tint does not reach other views that
            // share the same background drawable.
            if (mBuilder.imageBackgroundTintColor != 0) {
                view.getBackground().mutate().setTint(mBuilder.imageBackgroundTintColor);
            }

            if (mBuilder.height != -1) {
                // height is a fraction of the screen height
                DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                // For example, a height of 0.25 on a screen 2000 pixels tall gives Math.round(2000
                // * 0.25) = 500 pixels, which is written into the existing layout params.
                float height = metrics.heightPixels;
                view.getLayoutParams().height = Math.round(height * mBuilder.height);
            }
            if (mBuilder.isCenteredVertically) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Centering depends on the parent type: a FrameLayout child gets gravity CENTER,
                // and a RelativeLayout child gets the CENTER_IN_PARENT rule. In both cases the top
                // margin is cleared so it cannot push the view off center. Params for any other
                // parent type are left as they are.
                if (params instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)params;
                    frameParams.gravity = Gravity.CENTER;
                    frameParams.topMargin = 0;
                } else if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)params;
                    relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    relativeParams.topMargin = 0;
                }

                // Setting the params again makes the view request a new layout, so the gravity,
                // rule, margin and height changes above take effect.
                view.setLayoutParams(params);
            }

            // Stays null unless set, which keeps the scale type the view already has.
            if (mBuilder.scaleType != null) {
                view.setScaleType(mBuilder.scaleType);
            }
            view.invalidate();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder {
        private BrandingColor backgroundColor = null;
        private BrandingColor imageTintColor = null;
        private Integer backgroundImage = null;

        /**
         * Fraction of the screen height; -1 keeps the view's own height.
         */
        private float height = -1;
        private float offset = -1;
        private boolean isCenteredVertically = false;
        private ImageView.ScaleType scaleType;
        private boolean isVisible = true;
        private int imageBackgroundTintColor = 0;

        /**
         * Passes this Builder to the flavor defaults' override method and ignores a null defaults
         * object. A setter called afterwards overwrites its own field no matter what that call
         * did.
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

        /**
         * Returns 0 when no image has been set; this is the same 0 that setBackgroundImage
         * ignores.
         */
        public int getBackgroundImage() {
            return this.backgroundImage == null ? 0 : this.backgroundImage;
        }

        public int getImageBackgroundTintColor() {
            return imageBackgroundTintColor;
        }

        /**
         * Both null and 0 are ignored, so this setter cannot clear an image set earlier. Any other
         * value becomes the image resource.
         */
        public Builder setBackgroundImage(Integer image) {
            if (image == null) return this;

            if (image != 0) {
                backgroundImage = image;
            }
            return this;
        }

        public Builder setCenteredVertically(boolean centered) {
            isCenteredVertically = centered;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setImageBackgroundTintColor(int color) {
            imageBackgroundTintColor = color;
            return this;
        }

        public Builder setImageTintColor(BrandingColor color) {
            this.imageTintColor = color;
            return this;
        }

        public Builder setOffset(float offset) {
            this.offset = offset;
            return this;
        }

        public Builder setScaleType(ImageView.ScaleType type) {
            scaleType = type;
            return this;
        }

        public Builder setVisible(boolean isVisible) {
            this.isVisible = isVisible;
            return this;
        }

        public ImageViewMapper build() {
            return new ImageViewMapper(this);
        }

    }
}
