/*
 * Supplies branding hooks for the summary screen, one AppFlavorDefault per view. Each hook casts
 * the builder it gets in override to the builder type of its view and sets colors, fonts, sizes,
 * kerning and caps from the stored SummaryBrandingConfiguration. The configuration is read only
 * when a hook runs, so the constructor assignment is always in place first. Most styled labels
 * share the primary text color and take their font size from integer resources; they differ in
 * font weight, kerning and caps. Hooks with empty bodies leave their builders unchanged.
 */
package com.almero.humiditrak.app.ui.summary;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.DialMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;
import com.almero.humiditrak.ui.summary.SummaryBrandingConfiguration;

public class SummaryDefaults {

    SummaryBrandingConfiguration mBrandingConfiguration;

    public SummaryDefaults(SummaryBrandingConfiguration brandingConfiguration) {
        mBrandingConfiguration = brandingConfiguration;
    }

    public AppFlavorDefault mainDialMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // The cast is the only step, so any builder that is not a DialMapper one makes this
            // hook throw ClassCastException, and no dial setting is changed.
            DialMapper.Builder b = (DialMapper.Builder)builder;
            // override any DialMapper items
        }
    };

    public AppFlavorDefault summaryDialMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Does the same as the main dial hook: only the cast runs.
            DialMapper.Builder b = (DialMapper.Builder)builder;
            // override any DialMapper items
        }
    };

    public AppFlavorDefault brandImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault toolbarRightImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Both toolbar image hooks set a drawable resource id as the background image; the
            // left hook below does the same with its own drawable.
            ImageViewMapper.Builder b = (ImageViewMapper.Builder)builder;
            b.setBackgroundImage(R.drawable.toolbar_more_selector);
        }
    };

    public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder b = (ImageViewMapper.Builder)builder;
            b.setBackgroundImage(R.drawable.toolbar_back_selector);
        }
    };

    public AppFlavorDefault nextButtonToolbarMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault cellMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault lastCurrentReadingMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault sectionMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault toolbarMenuMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Unlike on the shop screen, the underline is hidden here. The menu background takes
            // the same primary color that the title and title label hooks use.
            ToolbarMenuMapper.Builder b = (ToolbarMenuMapper.Builder)builder;
            b.setUnderlineVisible(false)
                .setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };

    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Cast to the general ViewMapper builder, since only a background color is set.
            ViewMapper.Builder b = (ViewMapper.Builder)builder;
            b.setBackgroundColor(
                    mBrandingConfiguration.getColorByName(
                            BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };

    public AppFlavorDefault titleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Sets both the background and the text color, so the label carries the primary
            // background of the title view with white text on top. The font is bold, caps are on
            // and kerning is 1.0.
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder)builder;
            b.setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                 .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                 .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                 .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                 .setKerning(1.0f)
                 .setAllCaps(true);
        }
    };

    public AppFlavorDefault itemDescriptionLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Primary text, bold font, kerning 1.0 and caps on. The capacity label below differs
            // only in using the regular font and a different size resource.
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder)builder;
            b.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                    .setKerning(1.0f)
                    .setAllCaps(true);
        }
    };

    public AppFlavorDefault itemCapacityLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder)builder;
            b.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_14_sp))
                    .setKerning(1.0f)
                    .setAllCaps(true);
        }
    };

    public AppFlavorDefault lastUpdatedMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Both last-updated hooks use kerning 0.0 and the same size resource. This value hook
            // is regular weight with caps off, and the label hook below is bold with caps on, so
            // the two differ by weight and case.
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder)builder;
            b.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_14_sp))
                    .setKerning(0.0f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault lastUpdatedLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder)builder;
            b.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_14_sp))
                    .setKerning(0.0f)
                    .setAllCaps(true);
        }
    };

    public AppFlavorDefault restockHumidityPackButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // The border color comes from the sign-up done button background key in both the
            // enabled and the disabled state, and the text color in both states comes from the
            // secondary key. Kerning is set through setTextFontKerning at 2.0, wider than any
            // label on this screen, whose largest is 1.0.
            ButtonMapper.Builder b = (ButtonMapper.Builder)builder;
            b.setDisabledTextColor(mBrandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setDisabledBorderColor(mBrandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_SIGNUP_DONE_BUTTON_BACKGROUND_COLOR))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setBorderColor(mBrandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_SIGNUP_DONE_BUTTON_BACKGROUND_COLOR))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                    .setTextFontKerning(2.0f)
                    .setAllCaps(true);
        }
    };

    public AppFlavorDefault packExpiresTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Expiry text is the only hook here that uses the tertiary color, with a bold font,
            // its size resource, kerning 0.0 and caps on.
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder)builder;
            b.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_14_sp))
                    .setKerning(0.0f)
                    .setAllCaps(true);
        }
    };
}
