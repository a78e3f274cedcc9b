/*
 * Supplies branding defaults for the learn more screen: toolbar icons, title bar, container
 * background and the web navigation controls. Each AppFlavorDefault callback casts the builder it
 * receives to a concrete mapper builder and sets values on it. Colors, fonts, images and the title
 * text come from the learn more branding configuration stored by the constructor, except the two
 * toolbar icons, which use fixed drawable resources. getLearnMoreUrl returns a constant and does
 * not consult the configuration.
 */
package com.almero.humiditrak.app.ui.learn_more;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ConstraintLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;
import com.almero.humiditrak.ui.learn_more.LearnMoreBrandingConfiguration;

public class LearnMoreDefaults {

    /**
     * Read only when an override runs, so the callbacks see the value assigned in the constructor
     * even though they are built by field initializers that run first.
     */
    LearnMoreBrandingConfiguration mBrandingConfiguration;
    public LearnMoreDefaults(LearnMoreBrandingConfiguration brandingConfiguration) {
        mBrandingConfiguration = brandingConfiguration;
    }

    /**
     * Always returns the same literal address, whatever the configuration holds.
     */
    public String getLearnMoreUrl() {
        return "https://learn-more.example/index/";
    }

    public AppFlavorDefault toolbarRightImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder result = (ImageViewMapper.Builder)builder;
            // Uses a fixed drawable resource rather than a configuration lookup, so this icon does
            // not vary with branding settings.
            result
                    .setBackgroundImage(R.drawable.toolbar_more_selector);
        }
    };

    public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder result = (ImageViewMapper.Builder)builder;
            // Like the right icon, the left icon is a fixed drawable resource.
            result
                    .setBackgroundImage(R.drawable.cancel);
        }
    };

    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ViewMapper.Builder result = (ViewMapper.Builder)builder;
            // The title bar and the title label share the primary color, so the label background
            // matches the bar behind it.
            result
                    .setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };

    public AppFlavorDefault titleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder result = (BSKerningTextViewMapper.Builder)builder;
            // Text comes from the buy-a-sensor string resource, drawn in white with the bold font
            // at the 18 sp size. Kerning is set to 0.0f and caps to false.
            result.setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setText(mBrandingConfiguration.getStringResource(R.string.buy_a_sensor))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setKerning(0.0f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault containerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ConstraintLayoutMapper.Builder result = (ConstraintLayoutMapper.Builder)builder;
            // Sets both a background image, found by name through the configuration, and a white
            // background color on the same builder.
            result.setBackgroundImage(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_NAME))
                    .setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE));
        }
    };

    public AppFlavorDefault webNavImageButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder result = (ImageViewMapper.Builder)builder;
            // Tints the web navigation button images with the tertiary color and leaves their
            // backgrounds alone.
            result.setImageTintColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY));
        }
    };

    public AppFlavorDefault webNavBackgroundContainerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ViewMapper.Builder result = (ViewMapper.Builder)builder;
            // Matches the navigation bar background to the primary color used by the title bar.
            result.setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };

}
