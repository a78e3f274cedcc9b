/*
 * Holds branding values for the history chart in a builder and pushes them onto an
 * IHistoryChartView. Callers set fields on HistoryChartViewMapper.Builder, optionally starting
 * from flavor defaults, call build, then call applyBranding with a view. applyBranding reads the
 * builder's fields at that moment and skips each one still at its unset marker: null for colours
 * and fonts, -1 for ints. It parses colour strings with Color.parseColor and finishes with a
 * single invalidateView.
 */
package com.almero.humiditrak.ui.history.mappers;

import android.graphics.Color;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.BaseMapper;
import com.almero.humiditrak.ui.history.IHistoryChartView;

public class HistoryChartViewMapper extends BaseMapper {

    /**
     * Holds the builder itself, not a copy, so any change made to the builder after build still
     * shows up in the next applyBranding call.
     */
    Builder mBuilder;

    /**
     * A null builder is accepted; applyBranding then does nothing.
     */
    public HistoryChartViewMapper(HistoryChartViewMapper.Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns early when either the view or the builder is null, so no setter and no
     * invalidateView runs in that case.
     */
    public void applyBranding(IHistoryChartView view) {
        if (view == null || mBuilder == null) {
            return;
        }

        // Color.parseColor turns the branding string into a packed ARGB int; for example "#FF0000"
        // becomes 0xFFFF0000. A string it cannot parse throws IllegalArgumentException, which
        // leaves the view with only the setters already applied and no invalidateView.
        if (mBuilder.chartViewTemperatureLineColor != null) {
            view.setChartViewTemperatureLineColor(Color.parseColor(mBuilder.chartViewTemperatureLineColor.value));
        }
        if (mBuilder.chartViewHumidityLineColor != null) {
            view.setChartViewHumidityLineColor(Color.parseColor(mBuilder.chartViewHumidityLineColor.value));
        }
        // Int fields use -1 as the unset marker. Any other value, including 0 or another negative
        // number, is passed through, so -1 itself can never reach the view.
        if (mBuilder.chartViewAverageTemperatureNormalIndicator != -1) {
            view.setChartViewAverageTemperatureNormalIndicator(mBuilder.chartViewAverageTemperatureNormalIndicator);
        }
        if (mBuilder.chartViewAverageTemperatureAlertIndicator != -1) {
            view.setChartViewAverageTemperatureAlertIndicator(mBuilder.chartViewAverageTemperatureAlertIndicator);
        }
        if (mBuilder.chartViewAverageHumidityNormalIndicator != -1) {
            view.setChartViewAverageHumidityNormalIndicator(mBuilder.chartViewAverageHumidityNormalIndicator);
        }
        if (mBuilder.chartViewAverageHumidityAlertIndicator != -1) {
            view.setChartViewAverageHumidityAlertIndicator(mBuilder.chartViewAverageHumidityAlertIndicator);
        }
        if (mBuilder.chartViewAverageNumberPositionTop != -1) {
            view.setChartViewAverageNumberPositionTop(mBuilder.chartViewAverageNumberPositionTop);
        }
        // Fonts pass through as BrandingFont objects, with no conversion.
        if (mBuilder.chartViewAverageNumberLabelFont != null) {
            view.setChartViewAverageNumberLabelFont(mBuilder.chartViewAverageNumberLabelFont);
        }
        if (mBuilder.chartViewAverageTemperatureLabelColor != null) {
            view.setChartViewAverageTemperatureLabelColor(Color.parseColor(mBuilder.chartViewAverageTemperatureLabelColor.value));
        }
        if (mBuilder.chartViewAveragehumididtyLabelColor != null) {
            view.setChartViewAveragehumididtyLabelColor(Color.parseColor(mBuilder.chartViewAveragehumididtyLabelColor.value));
        }
        if (mBuilder.chartViewItemPrimaryBackgroundColor != null) {
            view.setChartViewItemPrimaryBackgroundColor(Color.parseColor(mBuilder.chartViewItemPrimaryBackgroundColor.value));
        }
        if (mBuilder.chartViewItemSecondaryBackgroundColor != null) {
            view.setChartViewItemSecondaryBackgroundColor(Color.parseColor(mBuilder.chartViewItemSecondaryBackgroundColor.value));
        }
        if (mBuilder.chartViewItemSelectedBackgroundColor != null) {
            view.setChartViewItemSelectedBackgroundColor(Color.parseColor(mBuilder.chartViewItemSelectedBackgroundColor.value));
        }
        // This boolean has no unset marker and is applied on every call, so a builder that never
        // set it sends false.
        view.setChartViewFullDateInfoVisible(mBuilder.chartViewFullDateInfoVisible);
        if (mBuilder.chartViewDateInfoLabelNormalColor != null) {
            view.setChartViewDateInfoLabelNormalColor(Color.parseColor(mBuilder.chartViewDateInfoLabelNormalColor.value));
        }
        if (mBuilder.chartViewDateInfoLabelSelectedHumidityColor != null) {
            view.setChartViewDateInfoLabelSelectedHumidityColor(Color.parseColor(mBuilder.chartViewDateInfoLabelSelectedHumidityColor.value));
        }
        if (mBuilder.chartViewDateInfoLabelSelectedTemperatureColor != null) {
            view.setChartViewDateInfoLabelSelectedTemperatureColor(Color.parseColor(mBuilder.chartViewDateInfoLabelSelectedTemperatureColor.value));
        }
        if (mBuilder.chartViewDateInfoLabelFont != null) {
            view.setChartViewDateInfoLabelFont(mBuilder.chartViewDateInfoLabelFont);
        }
        // Side margin and item width follow the same -1 rule. After setChartViewSideMargin(0) the
        // view receives 0, while an untouched builder skips the call.
        if (mBuilder.chartViewSideMargin != -1) {
            view.setChartViewSideMargin(mBuilder.chartViewSideMargin);
        }
        if (mBuilder.chartViewItemWidth != -1) {
            view.setChartViewItemWidth(mBuilder.chartViewItemWidth);
        }

        // Runs once, after all setters, so the redraw request follows the last branding change.
        view.invalidateView();
    }

    /**
     * Mutable, chainable holder of branding values: every setter stores its argument and returns
     * this. The enclosing mapper reads these private fields directly, which Java allows for a
     * nested class.
     */
    public static final class Builder extends BaseBuilder {

        /**
         * Colour and font fields start null and int fields start at -1, the markers applyBranding
         * treats as unset.
         */
        private BrandingColor chartViewTemperatureLineColor = null;
        private BrandingColor chartViewHumidityLineColor = null;
        private int chartViewAverageTemperatureNormalIndicator = -1;
        private int chartViewAverageTemperatureAlertIndicator = -1;
        private int chartViewAverageHumidityNormalIndicator = -1;
        private int chartViewAverageHumidityAlertIndicator = -1;
        private int chartViewAverageNumberPositionTop = -1;
        private BrandingFont chartViewAverageNumberLabelFont = null;
        private BrandingColor chartViewAverageTemperatureLabelColor = null;
        private BrandingColor chartViewAveragehumididtyLabelColor = null;
        private BrandingColor chartViewItemPrimaryBackgroundColor = null;
        private BrandingColor chartViewItemSecondaryBackgroundColor = null;
        private BrandingColor chartViewItemSelectedBackgroundColor = null;
        /**
         * Starts false by Java default, with no separate unset state.
         */
        private boolean chartViewFullDateInfoVisible;
        private BrandingColor chartViewDateInfoLabelNormalColor = null;
        private BrandingColor chartViewDateInfoLabelSelectedHumidityColor = null;
        private BrandingColor chartViewDateInfoLabelSelectedTemperatureColor = null;
        private BrandingFont chartViewDateInfoLabelFont = null;
        private int chartViewSideMargin = -1;
        private int chartViewItemWidth = -1;

        /**
         * Passes this builder into the mapper without copying, so later setter calls on it change
         * that mapper too.
         */
        public HistoryChartViewMapper build() {
            return new HistoryChartViewMapper(this);
        }

        /**
         * Hands this builder to flavorDefaults.override so the flavor can fill fields; a null
         * argument is ignored. Setters called afterwards overwrite whatever it stored, since every
         * setter assigns without condition.
         */
        public Builder setAppFlavorDefaults (AppFlavorDefault flavorDefaults) {
            if (flavorDefaults != null) {
                flavorDefaults.override(this);
            }
            return this;
        }

        /**
         * Passing null returns the colour to unset, so applyBranding skips it.
         */
        public Builder setChartViewTemperatureLineColor(BrandingColor chartViewTemperatureLineColor) {
            this.chartViewTemperatureLineColor = chartViewTemperatureLineColor;
            return this;
        }

        public Builder setChartViewHumidityLineColor(BrandingColor chartViewHumidityLineColor) {
            this.chartViewHumidityLineColor = chartViewHumidityLineColor;
            return this;
        }

        /**
         * Passing -1 marks the value as unset, and applyBranding then skips the view call.
         */
        public Builder setChartViewAverageTemperatureNormalIndicator(int chartViewAverageTemperatureNormalIndicator) {
            this.chartViewAverageTemperatureNormalIndicator = chartViewAverageTemperatureNormalIndicator;
            return this;
        }

        public Builder setChartViewAverageTemperatureAlertIndicator(int chartViewAverageTemperatureAlertIndicator) {
            this.chartViewAverageTemperatureAlertIndicator = chartViewAverageTemperatureAlertIndicator;
            return this;
        }

        public Builder setChartViewAverageHumidityNormalIndicator(int chartViewAverageHumidityNormalIndicator) {
            this.chartViewAverageHumidityNormalIndicator = chartViewAverageHumidityNormalIndicator;
            return this;
        }

        public Builder setChartViewAverageHumidityAlertIndicator(int chartViewAverageHumidityAlertIndicator) {
            this.chartViewAverageHumidityAlertIndicator = chartViewAverageHumidityAlertIndicator;
            return this;
        }

        /**
         * The position is an int passed on unchanged; only -1 leaves the view's own value in
         * place.
         */
        public Builder setChartViewAverageNumberPositionTop(int chartViewAverageNumberPositionTop) {
            this.chartViewAverageNumberPositionTop = chartViewAverageNumberPositionTop;
            return this;
        }

        public Builder setChartViewAverageNumberLabelFont(BrandingFont chartViewAverageNumberLabelFont) {
            this.chartViewAverageNumberLabelFont = chartViewAverageNumberLabelFont;
            return this;
        }

        public Builder setChartViewAverageTemperatureLabelColor(BrandingColor chartViewAverageTemperatureLabelColor) {
            this.chartViewAverageTemperatureLabelColor = chartViewAverageTemperatureLabelColor;
            return this;
        }

        /**
         * Stores into chartViewAveragehumididtyLabelColor, which feeds
         * setChartViewAveragehumididtyLabelColor on the view.
         */
        public Builder setChartViewAverageHumididtyLabelColor(BrandingColor chartViewAveragehumididtyLabelColor) {
            this.chartViewAveragehumididtyLabelColor = chartViewAveragehumididtyLabelColor;
            return this;
        }

        public Builder setChartViewItemPrimaryBackgroundColor(BrandingColor chartViewItemPrimaryBackgroundColor) {
            this.chartViewItemPrimaryBackgroundColor = chartViewItemPrimaryBackgroundColor;
            return this;
        }

        public Builder setChartViewItemSecondaryBackgroundColor(BrandingColor chartViewItemSecondaryBackgroundColor) {
            this.chartViewItemSecondaryBackgroundColor = chartViewItemSecondaryBackgroundColor;
            return this;
        }

        public Builder setChartViewItemSelectedBackgroundColor(BrandingColor chartViewItemSelectedBackgroundColor) {
            this.chartViewItemSelectedBackgroundColor = chartViewItemSelectedBackgroundColor;
            return this;
        }

        /**
         * Whatever is stored here is always sent, true or false.
         */
        public Builder setChartViewFullDateInfoVisible(boolean chartViewFullDateInfoVisible) {
            this.chartViewFullDateInfoVisible = chartViewFullDateInfoVisible;
            return this;
        }

        public Builder setChartViewDateInfoLabelNormalColor(BrandingColor chartViewDateInfoLabelNormalColor) {
            this.chartViewDateInfoLabelNormalColor = chartViewDateInfoLabelNormalColor;
            return this;
        }

        public Builder setChartViewDateInfoLabelSelectedHumidityColor(BrandingColor chartViewDateInfoLabelSelectedHumidityColor) {
            this.chartViewDateInfoLabelSelectedHumidityColor = chartViewDateInfoLabelSelectedHumidityColor;
            return this;
        }

        public Builder setChartViewDateInfoLabelSelectedTemperatureColor(BrandingColor chartViewDateInfoLabelSelectedTemperatureColor) {
            this.chartViewDateInfoLabelSelectedTemperatureColor = chartViewDateInfoLabelSelectedTemperatureColor;
            return this;
        }

        /**
         * A null font leaves the date info label font untouched by applyBranding.
         */
        public Builder setChartViewDateInfoLabelFont(BrandingFont chartViewDateInfoLabelFont) {
            this.chartViewDateInfoLabelFont = chartViewDateInfoLabelFont;
            return this;
        }

        public Builder setChartViewSideMargin(int chartViewSideMargin) {
            this.chartViewSideMargin = chartViewSideMargin;
            return this;
        }

        public Builder setChartViewItemWidth(int chartViewItemWidth) {
            this.chartViewItemWidth = chartViewItemWidth;
            return this;
        }
    }
}
