/*
 * Holds two style flags for the data-type selector in a builder and applies them to an
 * IHistoryDataTypeSelectorView. applyBranding sets slanted buttons and a dashed separator from the
 * builder, then calls invalidateView. A null view or builder makes it return without touching
 * anything.
 */
package com.almero.humiditrak.ui.history.mappers;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.BaseMapper;
import com.almero.humiditrak.ui.history.IHistoryDataTypeSelectorView;

public class HistoryDataTypeSelectorViewMapper extends BaseMapper {

    /**
     * Holds the builder itself, so builder changes made after build still reach applyBranding.
     */
    Builder mBuilder;

    public HistoryDataTypeSelectorViewMapper(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void applyBranding(IHistoryDataTypeSelectorView view) {
        if (view == null || mBuilder == null) {
            return;
        }

        // Both booleans are applied on every call with no unset marker, so a builder that never
        // set them sends false for each.
        view.setSlantedButtons(mBuilder.slantedButtons);
        view.setSeparatorDashed(mBuilder.separatorDashed);

        // Runs after both setters so the redraw follows the last style change.
        view.invalidateView();
    }

    public static final class Builder extends BaseBuilder {

        private int separatorHeightScalar = -1;
        private boolean slantedButtons;
        private boolean separatorDashed;

        public HistoryDataTypeSelectorViewMapper build() {
            return new HistoryDataTypeSelectorViewMapper(this);
        }

        /**
         * A null argument is ignored, and setters called afterwards overwrite what
         * flavorDefaults.override stored.
         */
        public Builder setAppFlavorDefaults (AppFlavorDefault flavorDefaults) {
            if (flavorDefaults != null) {
                flavorDefaults.override(this);
            }
            return this;
        }

        public Builder setSeparatorHeightScalar(int separatorHeightScalar) {
            this.separatorHeightScalar = separatorHeightScalar;
            return this;
        }

        public Builder setSlantedButtons(boolean slantedButtons) {
            this.slantedButtons = slantedButtons;
            return this;
        }

        public Builder setSeparatorDashed(boolean separatorDashed) {
            this.separatorDashed = separatorDashed;
            return this;
        }
    }
}
