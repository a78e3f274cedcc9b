/*
 * Sets a window's background drawable from a resource id collected in a fluent Builder; an id of
 * 0, the default, leaves the window untouched.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.view.Window;

public class WindowMapper {

    private Builder builder;

    public static Builder builder()
    {
        return new Builder();
    }

    public WindowMapper(Builder builder)
    {
        this.builder = builder;
    }

    /**
     * Returns silently when the window or builder is null; the builder is held by reference, so
     * later setter calls still take effect.
     */
    public void applyBranding(Window control) {

        if(control == null) return;
        if(builder == null) return;

        if (builder.backgroundImage != 0)
            control.setBackgroundDrawableResource(builder.backgroundImage);
    }

    public static final class Builder extends BaseBuilder {
        private int backgroundImage;

        public Builder setBackgroundImage(int backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        public WindowMapper build() {
            return new WindowMapper(this);
        }
    }

}
