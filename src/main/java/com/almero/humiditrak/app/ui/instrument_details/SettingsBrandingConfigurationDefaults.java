/*
 * Supplies default styling for settings views, drawn from the branding configuration passed to the
 * constructor. Two getters turn named branding colors into color ints for the done button, and a
 * third returns the avatar image resource ids. Each public AppFlavorDefault field is a callback
 * that receives a view mapper's builder, casts it to the builder type it expects, and sets colors,
 * fonts, borders or sizes on it. The empty callbacks leave the builder unchanged. The callbacks
 * read the configuration only when they are invoked, not when they are created.
 */
package com.almero.humiditrak.app.ui.instrument_details;

import android.graphics.Color;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.CircleImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.RelativeLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.instrument_settings.InstrumentSettingsBrandingConfiguration;

public class SettingsBrandingConfigurationDefaults {
    /**
     * Read by every non-empty callback below at the moment override runs. Field initializers that
     * create those callbacks run before the constructor body assigns this field, so nothing may
     * read it while the fields are being built.
     */
    private InstrumentSettingsBrandingConfiguration brandingConfiguration;

    public SettingsBrandingConfigurationDefaults(InstrumentSettingsBrandingConfiguration brandingConfiguration) {
        this.brandingConfiguration = brandingConfiguration;
    }

    /**
     * Looks up the secondary branding color by name and parses its string value into a color int,
     * returning -1 when no such color is configured. An unparseable value makes Color.parseColor
     * throw IllegalArgumentException instead of falling back to -1.
     */
    public int getDoneButtonEnabledColor() {
        BrandingColor secondary = brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY);
        return secondary != null ? Color.parseColor(secondary.value) : -1;
    }

    /**
     * Same lookup and fallback as the enabled color, but for the light grey entry, which
     * doneButtonMapper also uses for the disabled text and border.
     */
    public int getDoneButtonDisabledColor() {
        BrandingColor lightGrey = brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY);
        return  lightGrey != null ? Color.parseColor(lightGrey.value) : -1;
    }

    /**
     * Builds a new array of six mipmap resource ids on each call, so a caller may change it
     * without affecting later calls; index 0 is extras_avatar_1.
     */
    public Integer[] getAvatarImageCollection() {
        return new Integer[]{R.mipmap.extras_avatar_1,
                R.mipmap.extras_avatar_2,
                R.mipmap.extras_avatar_3,
                R.mipmap.extras_avatar_4,
                R.mipmap.extras_avatar_5,
                R.mipmap.extras_avatar_6};
    }

    /**
     * Every callback here downcasts the builder it receives, so passing a builder of another
     * mapper type throws ClassCastException. This one hides the toolbar menu underline.
     */
    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ToolbarMenuMapper.Builder) builder).setUnderlineVisible(false);
        }
    };

    /**
     * Sets the toolbar's left image to the back-button drawable.
     */
    public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ImageViewMapper.Builder) builder).setBackgroundImage(R.drawable.ic_back_button);
        }
    };

    /**
     * Empty override: the builder keeps whatever values it already had. The same holds for each
     * empty callback down to notificationLimitTipMapper.
     */
    public AppFlavorDefault cellLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault minGValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault minGLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault containerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault switchButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault minHumidityLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault minHumidityValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault maxHumidityLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault maxHumidityValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault minTemperatureLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault minTemperatureValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault maxTemperatureLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault maxTemperatureValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault calculateAverageLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault calculateHumidityTipMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault calculateTemperatureTipMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault averageIntervalLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault averageIntervalValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault notificationLimitLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault notificationLimitValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault notificationLimitTipMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    /**
     * Draws the underline in the light grey color with zero offset. getColorByName can return
     * null, as the getters above check, and that null is handed to the builder as is.
     */
    public AppFlavorDefault underlineMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSUnderlineMapper.Builder) builder)
                    .setColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY))
                    .setOffset(0.0F);
        }
    };

    /**
     * Clears the circle image background by passing null and takes the border color from the
     * device image background entry through getColor, a different lookup from the getColorByName
     * calls used elsewhere.
     */
    public AppFlavorDefault avatarImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((CircleImageViewMapper.Builder) builder)
                    .setBackgroundColor(null)
                    .setBorderColor(brandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_IMAGE_BACKGROUND_COLOR));
        }
    };

    /**
     * Gives the picker button a border width of 6 whose color equals its background, both the
     * primary color, and uses the regular font for its text.
     */
    public AppFlavorDefault imagePickerButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ButtonMapper.Builder) builder)
                    .setBorderWidth(6)
                    .setBorderColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setBackgroundColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR));
        }
    };

    /**
     * Enabled state gets secondary-colored bold text and border; disabled state gets light grey
     * text and border; neither state has a background. The border width is 10. These two colors
     * are the same ones getDoneButtonEnabledColor and getDoneButtonDisabledColor return.
     */
    public AppFlavorDefault doneButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ButtonMapper.Builder) builder)
                    .setBorderWidth(10)
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setBackgroundColor(null)
                    .setDisabledBackgroundColor(null)
                    .setBorderColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setDisabledTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY))
                    .setDisabledBorderColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY));
        }
    };

    /**
     * White regular-font text at size 20 on the primary color, with kerning 0 and all-caps turned
     * off.
     */
    public AppFlavorDefault titleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder)
                    .setBackgroundColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(20F)
                    .setKerning(0F)
                    .setAllCaps(false);
        }
    };

    /**
     * Only the text color changes, to the primary color; every other builder value is left as it
     * was.
     */
    public AppFlavorDefault titleDialogMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder)
                    .setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };

    /**
     * cellMapper and relativeCellMapper apply the same tertiary background, one to a LinearLayout
     * builder and one to a RelativeLayout builder, so each layout type must use its matching
     * mapper.
     */
    public AppFlavorDefault cellMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        ((LinearLayoutMapper.Builder) builder).
                setBackgroundColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY));
        }
    };

    /**
     * Counterpart of cellMapper for RelativeLayout-based cells.
     */
    public AppFlavorDefault relativeCellMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((RelativeLayoutMapper.Builder) builder).
                    setBackgroundColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY));
        }
    };
}
