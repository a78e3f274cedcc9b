/*
 * Supplies the default styling for the instrument settings page as a set of AppFlavorDefault
 * hooks. Each hook receives a mapper builder, casts it to one concrete builder type and chains
 * setter calls onto it. Colors, fonts, layers and drawables come from the
 * InstrumentSettingsPageBrandingConfiguration given to the constructor, and each hook that uses it
 * reads it only when override runs. Two helpers turn the done button's enabled and disabled colors
 * into Android color ints, falling back to white. A third helper returns the avatar image resource
 * ids. Callers must hand each casting hook the builder type it casts to, or the cast throws
 * ClassCastException.
 */
package com.almero.humiditrak.app.ui.instrument_settings_page;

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
import com.almero.humiditrak.ui.branding.mappers.ConstraintLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.RelativeLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.SwitchButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.instrument_settings_page.InstrumentSettingsPageBrandingConfiguration;

/**
 * Holds no state besides the configuration; every hook is a public, non-final field, so callers
 * can replace any of them with their own AppFlavorDefault.
 */
public class InstrumentSettingsPageBrandingConfigurationDefaults {

    /**
     * Builds a fresh three-element array on each call, so a caller that reorders or overwrites
     * entries does not change what later calls get. The ids are boxed Integer values in the order
     * avatar 1, 2, 3, so index 0 holds the first avatar resource.
     */
    public Integer[] getAvatarImageCollection() {
        return new Integer[]{R.mipmap.extras_avatar_1, R.mipmap.extras_avatar_2, R.mipmap.extras_avatar_3};
    }

    /**
     * Source of every color, font, layer and drawable looked up below; it is set once by the
     * constructor and never reassigned here. The anonymous hooks are created during field
     * initialization, before the constructor body runs and while this field is still null. That is
     * harmless only because they dereference it inside override, never at creation.
     */
    private InstrumentSettingsPageBrandingConfiguration brandingConfiguration;

    /**
     * Clears the background color of a LinearLayoutMapper builder by passing null. The relative
     * and constraint variants below do the same for their own layout builder types, so a cell is
     * styled by whichever of the three matches its layout class.
     */
    public AppFlavorDefault cellMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((LinearLayoutMapper.Builder) builder).setBackgroundColor(null);
        }
    };

    /**
     * Same background reset as cellMapper, but the builder must be a RelativeLayoutMapper.Builder.
     */
    public AppFlavorDefault relativeCellMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((RelativeLayoutMapper.Builder) builder).setBackgroundColor(null);
        }
    };

    /**
     * Same background reset again, accepting only a ConstraintLayoutMapper.Builder.
     */
    public AppFlavorDefault constraintCellMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ConstraintLayoutMapper.Builder) builder).setBackgroundColor(null);
        }
    };

    /**
     * Leaves the builder untouched and does not cast it, so it accepts any BaseBuilder without
     * throwing, and whatever the builder already holds stays in effect.
     */
    public AppFlavorDefault cellLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    /**
     * Shares the cellLabelMapper instance instead of creating its own. The reference is copied at
     * initialization, so reassigning cellLabelMapper later does not change this field.
     */
    public AppFlavorDefault introLabelMapper = cellLabelMapper;

    /**
     * Like cellLabelMapper, applies nothing and accepts any builder type.
     */
    public AppFlavorDefault containerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    /**
     * Colors the underline with the tertiary named color and sets an offset of 25; how that offset
     * is measured is decided by BSUnderlineMapper, not here.
     */
    public AppFlavorDefault underlineMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSUnderlineMapper.Builder) builder).setColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY))
                    .setOffset(25.f);
        }
    };

    /**
     * Unlike the other hooks, fetches the border color through getColor with a device-image
     * background key instead of getColorByName, while the circle's own background is set to null.
     */
    public AppFlavorDefault avatarImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((CircleImageViewMapper.Builder) builder).setBackgroundColor(null)
                    .setBorderColor(brandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_IMAGE_BACKGROUND_COLOR));
        }
    };

    /**
     * Uses the primary named color for both border and background, so the 6-wide border and the
     * fill share one color. The text gets the regular font, and no text color is set here.
     */
    public AppFlavorDefault imagePickerButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ButtonMapper.Builder) builder).setBorderWidth(6)
                    .setBorderColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setBackgroundColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR));
        }
    };

    /**
     * Gives the done button an outlined look: no background in either state, a 10-wide border, and
     * bold text in the secondary color when enabled, with light grey text and border when
     * disabled. These are the same two named colors that getDoneButtonEnabledColor and
     * getDoneButtonDisabledColor convert, so a key changed here should be changed there too.
     */
    public AppFlavorDefault doneButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ButtonMapper.Builder) builder).setBorderWidth(10)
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
     * The only text mapper here with a background color and nonzero kerning: white, size 18
     * regular text on the primary color, with kerning 1 and all-caps off.
     */
    public AppFlavorDefault titleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setBackgroundColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(18.f)
                    .setKerning(1.f)
                    .setAllCaps(false);
        }
    };

    /**
     * Value text for the minimum G setting uses the secondary color at size 16, while its label,
     * minGLabelMapper, uses the primary color. lowBatteryValueMapper and lowBatteryLabelMapper
     * repeat the same split.
     */
    public AppFlavorDefault minGValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault minGLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault lowBatteryValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault lowBatteryLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    /**
     * Looks up the switch's back and thumb drawables by resource name strings rather than R ids.
     * These names are not checked at compile time, so renaming either drawable resource requires
     * updating the string here.
     */
    public AppFlavorDefault switchButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((SwitchButtonMapper.Builder) builder).setBackDrawable(brandingConfiguration.getDrawable("calibration_point_switch_back_selector"))
                    .setThumbDrawable(brandingConfiguration.getDrawable("my_instrument_switch_thumb_selector"));
        }
    };

    /**
     * From here on, each humidity, temperature, average and notification label or value mapper
     * applies the same style: primary color, regular font, size 16, zero kerning and all-caps off.
     * The tip mappers are the exception and use size 14. Each is a separate instance, so one can
     * be changed without affecting the others.
     */
    public AppFlavorDefault minHumidityLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault minHumidityValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault maxHumidityLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault maxHumidityValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault minTemperatureLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault minTemperatureValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault maxTemperatureLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault maxTemperatureValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault calculateAverageLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    /**
     * Tip text is set at size 14, below the 16 used by the labels and values, with otherwise
     * identical settings.
     */
    public AppFlavorDefault calculateHumidityTipMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(14.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault calculateTemperatureTipMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(14.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault averageIntervalLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault averageIntervalValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault notificationLimitLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault notificationLimitValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(16.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    /**
     * The notification tip also uses size 14, matching the two calculate tips above.
     */
    public AppFlavorDefault notificationLimitTipMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder).setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(14.f)
                    .setKerning(0.f)
                    .setAllCaps(false);
        }
    };

    /**
     * Hides the toolbar underline and changes nothing else on the ToolbarMenuMapper builder.
     */
    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ToolbarMenuMapper.Builder) builder).setUnderlineVisible(false);
        }
    };

    public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Casts the builder to ImageViewMapper.Builder and sets nothing on it; the cast still
            // throws ClassCastException when handed any other builder type.
            ImageViewMapper.Builder imageViewmapper = (ImageViewMapper.Builder) builder;
        }
    };

    /**
     * Assigns the base-button branding layer to a ButtonMapper builder; it sets no colors or fonts
     * itself.
     */
    public AppFlavorDefault baseButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ButtonMapper.Builder) builder).setBrandingLayer(brandingConfiguration.getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_BASE_BUTTON));
        }
    };

    /**
     * Must receive the configuration that backs every lookup above. A null argument is stored as
     * is and fails with NullPointerException only when a hook or color helper that reads it is
     * called.
     */
    public InstrumentSettingsPageBrandingConfigurationDefaults(final InstrumentSettingsPageBrandingConfiguration brandingConfiguration) {
        this.brandingConfiguration = brandingConfiguration;
    }

    /**
     * Returns the secondary named color as an Android color int for the enabled done button.
     */
    public int getDoneButtonEnabledColor() {
        BrandingColor brandingColor = brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY);
        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for an unparsable value, so a malformed branding string fails
        // here rather than falling back.
        if (brandingColor != null) return Color.parseColor(brandingColor.value);
        // Reached only when no color is configured under that name; white is returned instead of
        // throwing.
        return Color.WHITE;
    }

    /**
     * Same conversion and white fallback as the enabled variant, but it reads the light grey named
     * color that doneButtonMapper also uses for the disabled text and border.
     */
    public int getDoneButtonDisabledColor() {
        BrandingColor brandingColor = brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY);
        // As above, an unparsable value throws from Color.parseColor instead of reaching the white
        // fallback.
        if (brandingColor != null) return Color.parseColor(brandingColor.value);
        return Color.WHITE;
    }
}
