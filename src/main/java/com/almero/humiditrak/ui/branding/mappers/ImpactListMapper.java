/*
 * Carries two optional fonts from a fluent Builder onto an ImpactIncidentListAdapter. builder()
 * creates the Builder, its setters and an optional AppFlavorDefault override fill it, and build()
 * wraps it in a mapper whose applyBranding passes each non-null font to the adapter.
 */
package com.almero.humiditrak.ui.branding.mappers;

import com.almero.humiditrak.ui.adapter.ImpactIncidentListAdapter;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingFont;

public class ImpactListMapper {
    Builder mBuilder;

    public ImpactListMapper(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Does nothing when the adapter or the Builder is null. A null font leaves the adapter's
     * current font in place instead of clearing it.
     */
    public void applyBranding(ImpactIncidentListAdapter view) {
        if (view != null && mBuilder != null) {
            if (mBuilder.timeFont != null) {
                view.setTimeFont(mBuilder.timeFont);
            }
            if (mBuilder.valueFont != null) {
                view.setValueFont(mBuilder.valueFont);
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder {
        private BrandingFont timeFont = null;
        private BrandingFont valueFont = null;

        /**
         * A null defaults object is skipped, and setters called later overwrite their own field.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault defaults) {
            if (defaults != null) {
                defaults.override(this);
            }
            return this;
        }

        public Builder setTimeFont(BrandingFont font) {
            this.timeFont = font;
            return this;
        }

        public Builder setValueFont(BrandingFont font) {
            this.valueFont = font;
            return this;
        }

        public ImpactListMapper build() {
            return new ImpactListMapper(this);
        }

    }
}
