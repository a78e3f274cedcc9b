/*
 * Supplies branding defaults for the intro screen's layout, pager, title and login and sign-up
 * buttons. Each AppFlavorDefault field casts the builder it receives to a specific mapper builder
 * and fills in values taken from the intro branding configuration. The layout and the pager image
 * both take the configuration's primary color as their background. The configuration is only read
 * when an override runs, so the constructor must have stored it before any callback is invoked.
 */
package com.almero.humiditrak.app.ui.intro;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.RelativeLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.intro.IntroViewBrandingConfiguration;

public class IntroViewDefaults {

    /**
     * Read inside the anonymous callbacks at call time rather than when they are created. The
     * field initializers run before the constructor body, so capturing the value there would see
     * null.
     */
    IntroViewBrandingConfiguration mBrandingConfiguration;

    public IntroViewDefaults(IntroViewBrandingConfiguration brandingConfiguration) {
        this.mBrandingConfiguration = brandingConfiguration;
    }

    public AppFlavorDefault relativeLayoutMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            RelativeLayoutMapper.Builder layoutBuilder = (RelativeLayoutMapper.Builder)builder;
            // Passes the primary color entry itself, not its parsed value, to the layout builder.
            layoutBuilder.setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }

    };

    /**
     * Has no body of its own, so it keeps whatever override behavior AppFlavorDefault provides.
     */
    public AppFlavorDefault pageIndicatorViewMapper = new AppFlavorDefault() {};

    public AppFlavorDefault descriptionTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault titleTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            TextViewMapper.Builder textViewMapperBuilder = (TextViewMapper.Builder)builder;
        }
    };

    public AppFlavorDefault loginButtonBrandingMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // The login button is configured through a TextViewMapper.Builder, so the builder
            // supplied for it must be that type or a subclass, or the cast throws.
            TextViewMapper.Builder textViewMapper = (TextViewMapper.Builder)builder;
            // Each setter returns the builder, which allows color, regular font, caps setting and
            // the 18 sp size resource to be applied in one chain.
            textViewMapper.setTextColor(mBrandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_INTRO_LOGIN_BUTTON_TEXT_COLOR))
                          .setTextFont(mBrandingConfiguration.getFont(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                          .setAllCaps(false)
                          .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp));
        }
    };

    public AppFlavorDefault singUpButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

            ButtonMapper.Builder buttonMapper = (ButtonMapper.Builder) builder;
            // Writes the border width straight onto the branding layer object returned by the
            // builder, not through a builder setter, so it changes that layer in place.
            buttonMapper.getBrandingLayer().borderWidth = 6;
            buttonMapper.setAllCaps(false);
        }
    };

    public AppFlavorDefault pagerImageViewMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder imageMapper = (ImageViewMapper.Builder)builder;
            // Uses the same primary color lookup as relativeLayoutMapper for the pager image
            // background.
            imageMapper.setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };

    public AppFlavorDefault pagerTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            TextViewMapper.Builder textViewMapperBuilder = (TextViewMapper.Builder)builder;

            // Text color comes from the pager text color key and size from the 20 sp integer
            // resource. Font and caps are left as the builder already has them.
            textViewMapperBuilder.setTextColor(mBrandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_PAGER_VIEW_TEXT_COLOR))
                                .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp));
        }
    };
}
