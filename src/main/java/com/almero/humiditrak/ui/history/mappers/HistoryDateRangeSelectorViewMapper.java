/*
 * Turns a set of optional branding values into calls on the date-range selector view. Callers get
 * a Builder from builder(), can seed it with setAppFlavorDefaults, then call individual setters
 * and finally build(). The mapper keeps that same builder object and reads its fields each time
 * applyBranding runs, so setter calls made after build() still show on the next apply.
 * applyBranding pushes only the values that differ from the unset markers, then asks the view to
 * redraw.
 */
package com.almero.humiditrak.ui.history.mappers;

import android.graphics.Color;
import android.graphics.Typeface;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.BaseMapper;
import com.almero.humiditrak.ui.history.IHistoryDateRangeSelectorView;

/**
 * Applies the segmented control's colours, side margin and title font to the hourly, daily and
 * monthly range selector, only for the values that were set.
 */
public class HistoryDateRangeSelectorViewMapper extends BaseMapper {

    /**
     * This is the builder instance that build() passed in, not a copy of it.
     */
    Builder mBuilder;

    public HistoryDateRangeSelectorViewMapper(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Does nothing when the view or the builder is null. Colours are parsed with
     * Color.parseColor, and the font is loaded from the assets fonts folder.
     */
    public void applyBranding(IHistoryDateRangeSelectorView view) {
        if (view == null || mBuilder == null) {
            return;
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so one bad
        // colour value stops every value after it from being applied.
        if (mBuilder.segmentedControlBackgroundColor != null) {
            view.setBackgroundColor(Color.parseColor(mBuilder.segmentedControlBackgroundColor.value));
        }
        // -1 is the unset marker, so a margin of exactly -1 can never be requested, while 0 is a
        // real value and is applied.
        if (mBuilder.segmentedControlSideMargin != -1) {
            view.setSegmentedControlSideMargin(mBuilder.segmentedControlSideMargin);
        }
        if (mBuilder.segmentedControlSelectedTintColor != null) {
            view.setSelectedTintColor(Color.parseColor(mBuilder.segmentedControlSelectedTintColor.value));
        }
        if (mBuilder.segmentedControlNormalTintColor != null) {
            view.setNormalTintColor(Color.parseColor(mBuilder.segmentedControlNormalTintColor.value));
        }
        // The font object and its file name must both be present, so a font with capitalizeText
        // but no name has no effect at all. A fontName of "Regular.ttf" loads the asset
        // "fonts/Regular.ttf", and createFromAsset fails at runtime if that file is absent.
        if (mBuilder.segmentedControlTitleFont != null && mBuilder.segmentedControlTitleFont.fontName != null) {
            view.setTitleFont(Typeface.createFromAsset(view.getResources().getAssets(), "fonts/" + mBuilder.segmentedControlTitleFont.fontName));
            // All-caps is only ever switched on, never off, so a view that is already in all caps
            // stays that way when capitalizeText is false.
            if (mBuilder.segmentedControlTitleFont.capitalizeText) {
                view.setTitleFontAllCaps(true);
            }
        }
        // Unselected titles get separate humidity and temperature colours, while the selected
        // title gets a single colour.
        if (mBuilder.segmentedControlTitleNormalHumidityColor != null) {
            view.setTitleNormalHumidityColor(Color.parseColor(mBuilder.segmentedControlTitleNormalHumidityColor.value));
        }
        if (mBuilder.segmentedControlTitleNormalTemperatureColor != null) {
            view.setTitleNormalTemperatureColor(Color.parseColor(mBuilder.segmentedControlTitleNormalTemperatureColor.value));
        }
        if (mBuilder.segmentedControlTitleSelectedColor != null) {
            view.setTitleSelectedColor(Color.parseColor(mBuilder.segmentedControlTitleSelectedColor.value));
        }

        // The redraw runs once, after all the setters, even when no value was set.
        view.invalidateView();
    }

    /**
     * Fluent builder; reference fields default to null and int fields to -1, both meaning "leave
     * the view's own value".
     */
    public static final class Builder extends BaseBuilder {

        private BrandingColor segmentedControlBackgroundColor = null;
        /**
         * Stored with the -1 unset convention, but applyBranding never reads it: the selector has
         * no height setter.
         */
        private int segmentedControlHeight = -1;
        private int segmentedControlSideMargin = -1;
        private BrandingColor segmentedControlSelectedTintColor = null;
        private BrandingColor segmentedControlNormalTintColor = null;
        private BrandingFont segmentedControlTitleFont = null;
        private BrandingColor segmentedControlTitleNormalHumidityColor = null;
        private BrandingColor segmentedControlTitleNormalTemperatureColor = null;
        private BrandingColor segmentedControlTitleSelectedColor = null;

        /**
         * Hands over this instance itself, so later changes to the builder reach the mapper it
         * built.
         */
        public HistoryDateRangeSelectorViewMapper build() {
            return new HistoryDateRangeSelectorViewMapper(this);
        }

        /**
         * The flavor defaults write into this builder, so setters called afterwards win; null is
         * ignored.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault flavorDefaults) {
            if (flavorDefaults != null) {
                flavorDefaults.override(this);
            }
            return this;
        }

        public Builder setSegmentedControlBackgroundColor(BrandingColor segmentedControlBackgroundColor) {
            this.segmentedControlBackgroundColor = segmentedControlBackgroundColor;
            return this;
        }

        public Builder setSegmentedControlHeight(int segmentedControlHeight) {
            this.segmentedControlHeight = segmentedControlHeight;
            return this;
        }

        public Builder setSegmentedControlSideMargin(int segmentedControlSideMargin) {
            this.segmentedControlSideMargin = segmentedControlSideMargin;
            return this;
        }

        public Builder setSegmentedControlSelectedTintColor(BrandingColor segmentedControlSelectedTintColor) {
            this.segmentedControlSelectedTintColor = segmentedControlSelectedTintColor;
            return this;
        }

        public Builder setSegmentedControlNormalTintColor(BrandingColor segmentedControlNormalTintColor) {
            this.segmentedControlNormalTintColor = segmentedControlNormalTintColor;
            return this;
        }

        public Builder setSegmentedControlTitleFont(BrandingFont segmentedControlTitleFont) {
            this.segmentedControlTitleFont = segmentedControlTitleFont;
            return this;
        }

        public Builder setSegmentedControlTitleNormalHumidityColor(BrandingColor segmentedControlTitleNormalHumidityColor) {
            this.segmentedControlTitleNormalHumidityColor = segmentedControlTitleNormalHumidityColor;
            return this;
        }

        public Builder setSegmentedControlTitleNormalTemperatureColor(BrandingColor segmentedControlTitleNormalTemperatureColor) {
            this.segmentedControlTitleNormalTemperatureColor = segmentedControlTitleNormalTemperatureColor;
            return this;
        }

        public Builder setSegmentedControlTitleSelectedColor(BrandingColor segmentedControlTitleSelectedColor) {
            this.segmentedControlTitleSelectedColor = segmentedControlTitleSelectedColor;
            return this;
        }
    }
}
