/*
 * Sets a FrameLayout's background from a Builder, preferring an image resource over a color, and
 * then requests a redraw. Callers chain setters, call build, and pass the layout to applyBranding.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;

public class FrameLayoutMapper {

    Builder mBuilder;

    public FrameLayoutMapper(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void applyBranding(FrameLayout layout) {
        if (layout == null || mBuilder == null) return;

        // backgroundImage is a primitive int that defaults to 0. Any nonzero id wins, and the
        // color is consulted only otherwise; for example, an image id of 0 with a color set
        // applies the color.
        if (mBuilder.backgroundImage != 0) {
            layout.setBackgroundResource(mBuilder.backgroundImage);
        } else {
            if(mBuilder.backgroundColor != null) {
                // Color.parseColor throws on an unparseable string, and the exception propagates
                // to the caller.
                layout.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
            }
        }

        float height = mBuilder.height;

        float offset = mBuilder.offset;




        layout.invalidate();
    }

    public final static class Builder extends BaseBuilder{
                private BrandingColor backgroundColor = null;
                private int backgroundImage;
                private float height = -1f;
                private float offset = -1f;

        public FrameLayoutMapper build() {
            return new FrameLayoutMapper(this);
        }

        public Builder setBackgroundColor(BrandingColor backgroundColor){
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBackgroundImage(int backgroundImage){
            this.backgroundImage = backgroundImage;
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

        /**
         * A null argument is ignored; otherwise the builder is passed to the flavor's override.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault appFlavorDefaults) {
            if (appFlavorDefaults != null) appFlavorDefaults.override(this);
            return this;
        }
    }
}
