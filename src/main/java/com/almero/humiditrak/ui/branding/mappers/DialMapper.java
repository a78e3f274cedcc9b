/*
 * Copies branding values gathered in a fluent Builder onto a DialView in one applyBranding pass.
 * Callers chain Builder setters, optionally starting from flavor defaults, then call build to wrap
 * the builder in a mapper and pass a dial to applyBranding. Each optional value has an unset
 * marker: null for objects, 0 for image resource ids and -1 for the alignment. A value is pushed
 * to the view only when it is set, so otherwise the dial keeps its own value. Some colors reach
 * the view as BrandingColor objects, while the background, text and unit text colors are first
 * parsed into packed ints with Color.parseColor.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.dialview.DialView;

public class DialMapper extends BaseMapper {

    /**
     * The builder is held by reference, not copied. Setter calls made on it after build therefore
     * still change what later applyBranding calls push to the dial.
     */
    Builder mBuilder;

    public DialMapper(Builder builder) {
        mBuilder = builder;
    }

    public static DialMapper.Builder builder() {
        return new DialMapper.Builder();
    }
    public static String DEFAULT_TEXT_COLOR_NAME = "darkGrey";

    public void applyBranding(DialView dial) {
        // A null dial, or a mapper built with a null builder, makes the call do nothing at all,
        // not even a redraw.
        if (dial == null || mBuilder == null) return;

        // These nullable BrandingColor fields are forwarded as the objects themselves and are not
        // parsed here.
        if (mBuilder.alertRangeBaseColor != null) {
            dial.setAlertRangeBaseColor(mBuilder.alertRangeBaseColor);
        }

        if (mBuilder.alertRangeIdealColor != null) {
            dial.setAlertRangeIdealColor(mBuilder.alertRangeIdealColor);
        }

        if (mBuilder.unitsRingArcColor != null) {
            dial.setUnitsRingArcColor(mBuilder.unitsRingArcColor);
        }

        if (mBuilder.unitsRingNumberColor != null) {
            dial.setUnitsRingNumberColor(mBuilder.unitsRingNumberColor);
        }

        if (mBuilder.dialFaceColor != null) {
            dial.setDialFaceColor(mBuilder.dialFaceColor);
        }

        if (mBuilder.currentValueLabelColor != null) {
            dial.setCurrentValueLabelColor(mBuilder.currentValueLabelColor);
        }

        if (mBuilder.dialBezelColor != null) {
            dial.setDialBezelColor(mBuilder.dialBezelColor);
        }

        // An id of 0 means no image, so the dial keeps its current mask. Any nonzero id is passed
        // through without checking that the resource exists.
        if (mBuilder.dialTemperatureMaskImageId != 0) {
            dial.setTemperatureDialMaskImage(mBuilder.dialTemperatureMaskImageId);
        }

        if (mBuilder.dialHumidityMaskImageId != 0) {
            dial.setHumidityDialMaskImage(mBuilder.dialHumidityMaskImageId);
        }

        if (mBuilder.summaryHumidityMaskImageId != 0) {
            dial.setHumiditySummaryMaskResourceId(mBuilder.summaryHumidityMaskImageId);
        }

        if (mBuilder.summaryTemperatureMaskImageId != 0) {
            dial.setTemperatureSummaryMaskResourceId(mBuilder.summaryTemperatureMaskImageId);
        }

        // Alignment uses -1 as unset, so every other value is forwarded, including 0 and other
        // negatives. For example, the default -1 skips the call, while a set 0 reaches the dial.
        if (mBuilder.summaryTextAlignment != -1) {
            dial.setSummaryDialTextAlignment(mBuilder.summaryTextAlignment);
        }

        if (mBuilder.needleImageId != 0) {
            dial.setNeedleImage(mBuilder.needleImageId);
        }

        if (mBuilder.backgroundColor != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it. A bad value therefore stops the remaining steps, including
            // setBranding and invalidate below.
            dial.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
        }

        if(mBuilder.color != null) {
            dial.setTextColor(Color.parseColor(mBuilder.color.value));
        }

        if(mBuilder.unitFont != null) {
            dial.setUnitsTextFont(mBuilder.unitFont);
        }

        if(mBuilder.unitTextColor != null) {
            dial.setUnitTextColor(Color.parseColor(mBuilder.unitTextColor.value));
        }

        if(mBuilder.unitLabelTextColor != null) {
            dial.setUnitLabelTextColor(Color.parseColor(mBuilder.unitLabelTextColor.value));
        }

        // These two flags are pushed on every call, not only when they change. A builder left at
        // its defaults sets both to true even if the dial had them off.
        dial.setDialIsDynamic(mBuilder.dialIsDynamic);
        dial.setShowDescriptionLabel(mBuilder.showDescriptionLabel);

        // After the individual setters run, the whole builder is handed to the dial. Its public
        // fields, such as circleBorderColor, which no setter above forwards, are reachable from
        // there. invalidate then requests a redraw.
        dial.setBranding(this.mBuilder);
        dial.invalidate();
    }

    /**
     * Holds every dial branding option as a mutable field with an unset default. Each setter
     * overwrites one field and returns this for chaining, and nothing is validated until
     * applyBranding runs.
     */
    public final static class Builder extends BaseBuilder{
        /**
         * Public fields can be read and assigned directly, bypassing the setters, by any code
         * holding the builder, including the dial after setBranding.
         */
        public BrandingFont unitLableFont = null;
                public BrandingFont   unitFont = null;
                public BrandingColor alertRangeBaseColor = null;
                public BrandingColor dialFaceColor = null;
                public BrandingColor dialBezelColor = null;
                public BrandingColor currentValueLabelColor = null;
                public BrandingColor circleBorderColor = null;
                        /**
                         * Private fields stay readable from DialMapper.applyBranding because a
                         * nested class's private members are visible to its enclosing class.
                         */
                        private BrandingColor color = null;//text color
                        private BrandingColor backgroundColor = null;
                        private BrandingColor unitLabelTextColor = null;
                        private BrandingColor unitTextColor = null;
                        private int dialTemperatureMaskImageId = 0;
                        private int dialHumidityMaskImageId = 0;
                        private int summaryTemperatureMaskImageId = 0;
                        private int summaryHumidityMaskImageId = 0;
                        private int needleImageId = 0;
                        private float height = -1f;
                        private float offset = -1f;
                        private Boolean dashed = null;
                        private boolean showDescriptionLabel = true;

                        private BrandingColor alertRangeIdealColor = null;
                        private BrandingColor unitsRingArcColor = null;
                        private BrandingColor unitsRingNumberColor = null;
                        private boolean dialIsDynamic = true;
                        private int summaryTextAlignment = -1;
                        private float heightPercentage = -1f;


        public DialMapper build() {
            return new DialMapper(this);
        }

        public Builder setAlertRangeBaseColor(BrandingColor alertRangeBaseColor) {
            this.alertRangeBaseColor = alertRangeBaseColor;
            return this;
        }

        public Builder setTemperatureSummaryMaskImageId(int summaryTemperatureMaskImageId) {
            this.summaryTemperatureMaskImageId = summaryTemperatureMaskImageId;
            return this;
        }

        public Builder setCircleBorderColor(BrandingColor circleBorderColor){
            this.circleBorderColor = circleBorderColor;
            return this;
        }

        public Builder setUnitLabelFont(BrandingFont unitLableFont) {
            this.unitLableFont = unitLableFont;
            return this;
        }

        public Builder setUnitFont(BrandingFont font) {
            this.unitFont = font;
            return this;
        }


        public Builder setDialFaceColor(BrandingColor dialFaceColor){
            this.dialFaceColor = dialFaceColor;
            return this;
        }

        public Builder setCurrentValueLabelColor(BrandingColor currentValueLabelColor){
            this.currentValueLabelColor = currentValueLabelColor;
            return this;
        }

        public Builder setDialBezelColor(BrandingColor dialBezelColor){
            this.dialBezelColor = dialBezelColor;
            return this;
        }

        public Builder setNeedleImageId(int needleImage){
            this.needleImageId = needleImage;
            return this;
        }

        public Builder setTemperatureDialMaskImageId(int dialImageId){
            this.dialTemperatureMaskImageId = dialImageId;
            return this;
        }

        public Builder setHumidityDialMaskImageId(int dialImageId){
            this.dialHumidityMaskImageId = dialImageId;
            return this;
        }
        public Builder setHumiditySummaryMaskImageId(int dialImageId){
            this.summaryHumidityMaskImageId = dialImageId;
            return this;
        }

        public Builder setBackgroundColor(BrandingColor backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setColor(BrandingColor color) {
            this.color = color;
            return this;
        }

        public Builder setUnitTextColor(BrandingColor unitTextColor) {
            this.unitTextColor = unitTextColor;
            return this;
        }

        public Builder setUnitLabelTextColor(BrandingColor unitLabelTextColor) {
            this.unitLabelTextColor = unitLabelTextColor;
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

        public Builder setDashed(Boolean dashed) {
            this.dashed = dashed;
            return this;
        }

        public Builder setAlertRangeIdealColor(BrandingColor primaryColor) {
            this.alertRangeIdealColor = primaryColor;
            return this;
        }

        /**
         * Hands this builder to the flavor's override method, and a null argument does nothing.
         * Setters simply overwrite fields, so when both touch the same field, the order of this
         * call relative to the other setters decides which value survives.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault appFlavorDefaults) {
            if (appFlavorDefaults != null) appFlavorDefaults.override(this);
            return this;
        }

        public Builder setShowDescriptionLabel(boolean value) {
            this.showDescriptionLabel = value;
            return this;
        }

        public Builder setUnitsRingArcColor(BrandingColor color) {
            this.unitsRingArcColor = color;
            return this;
        }

        public Builder setUnitsRingNumberColor(BrandingColor color) {
            this.unitsRingNumberColor = color;
            return this;
        }

        public Builder setDialIsDynamic(boolean isDynamic) {
            this.dialIsDynamic = isDynamic;
            return this;
        }

        public Builder setSummaryTextAlignment(int alignment) {
            this.summaryTextAlignment = alignment;
            return this;
        }

        public Builder setHeightPercentage(float percentage) {
            this.heightPercentage = percentage;
            return this;
        }
    }
}
