/*
 * Carries three settings for the history info panel and applies them in one pass. A Builder
 * collects the visibility flag, a label font and a colour. build() hands that same builder to the
 * mapper, and applyBranding reads it each time it runs before asking the view to redraw.
 */
package com.almero.humiditrak.ui.history.mappers;

import android.graphics.Color;

import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.BaseMapper;
import com.almero.humiditrak.ui.history.IHistoryInfoTextView;

/**
 * Applies the last-calibrated line's visibility, font and colour to the info panel below the
 * history chart.
 */
public class HistoryInfoTextViewMapper extends BaseMapper {

    /**
     * This is the builder's own instance, so setters called after build() affect the next
     * applyBranding.
     */
    Builder mBuilder;

    public HistoryInfoTextViewMapper(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The visibility flag is always applied, false when nothing set it; font and colour only when
     * set. Null view or builder returns without change.
     */
    public void applyBranding(IHistoryInfoTextView view) {
        if (view == null || mBuilder == null) {
            return;
        }

        view.setLastCalibratedDateVisible(mBuilder.lastCalibratedDateVisible);
        if (mBuilder.lastCalibratedDateLabelFont != null) {
            // Unlike the date-range mapper, this passes the BrandingFont object on as it is and
            // loads no Typeface here.
            view.setLastCalibratedDateLabelFont(mBuilder.lastCalibratedDateLabelFont);
        }
        if (mBuilder.lastCalibrationDateColor != null) {
            // Color.parseColor throws IllegalArgumentException on an unreadable colour string, and
            // by then the visibility and font have already been applied.
            view.setLastCalibrationColor(Color.parseColor(mBuilder.lastCalibrationDateColor.value));
        }

        view.invalidateView();
    }

    public static final class Builder extends BaseBuilder {

        /**
         * As a primitive, this field has no unset state, so this mapper cannot leave the view's
         * own visibility alone.
         */
        private boolean lastCalibratedDateVisible;
        private BrandingFont lastCalibratedDateLabelFont = null;
        private BrandingColor lastCalibrationDateColor = null;

        public HistoryInfoTextViewMapper build() {
            return new HistoryInfoTextViewMapper(this);
        }

        public Builder setLastCalibratedDateVisible(boolean lastCalibratedDateVisible) {
            this.lastCalibratedDateVisible = lastCalibratedDateVisible;
            return this;
        }

        public Builder setLastCalibratedDateLabelFont(BrandingFont lastCalibratedDateLabelFont) {
            this.lastCalibratedDateLabelFont = lastCalibratedDateLabelFont;
            return this;
        }

        public Builder setLastCalibrationDateColor(BrandingColor lastCalibrationDateColor) {
            this.lastCalibrationDateColor = lastCalibrationDateColor;
            return this;
        }
    }
}
