/*
 * Supplies default styling as a set of public AppFlavorDefault hooks. Each hook casts the
 * BaseBuilder it is given to one concrete mapper builder and sets colours, fonts, sizes, texts or
 * flags on it. Every value is looked up from the InstrumentDetailsBrandingConfiguration passed to
 * the constructor at the moment override runs, so all hooks share that one configuration. Several
 * hooks leave the builder untouched. Two helpers turn the dark grey and blue branding colours into
 * Android colour ints, and another lists the selectable avatar images.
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
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.instrument_details.InstrumentDetailsBrandingConfiguration;

public class DetailsBrandingConfigurationDefaults {

    /**
     * The anonymous hooks below reach this through the enclosing instance and read it only inside
     * override. Field initializers run before the constructor body, but the field is already set
     * by the time any hook can be called.
     */
    private InstrumentDetailsBrandingConfiguration brandingConfiguration;

    /**
     * A null configuration is accepted here, but any hook that reads it, and both colour helpers,
     * then throw NullPointerException when called.
     */
    public DetailsBrandingConfigurationDefaults(InstrumentDetailsBrandingConfiguration configuration) {
        brandingConfiguration = configuration;
    }

    /**
     * Builds a new six-element array on each call, so a caller may reorder or overwrite it without
     * affecting later calls; element 0 is extras_avatar_1 and element 5 is extras_avatar_6.
     */
    public Integer[] getAvatarImageCollection() {
        Integer images[] = {
                R.mipmap.extras_avatar_1, R.mipmap.extras_avatar_2, R.mipmap.extras_avatar_3,
                R.mipmap.extras_avatar_4, R.mipmap.extras_avatar_5, R.mipmap.extras_avatar_6
        };
        return images;
    }

    /**
     * Each non-empty hook casts its argument to one builder type, and passing a builder of any
     * other type throws ClassCastException. This one only switches the toolbar underline on.
     */
    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ToolbarMenuMapper.Builder)builder).setUnderlineVisible(true);
        }
    };

    /**
     * Styles the title as white bold text on the primary colour, with no capitalisation. The font
     * size comes from the integer resource text_size_21_sp rather than a literal.
     */
    public AppFlavorDefault titleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder)builder)
                    .setBackgroundColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(brandingConfiguration.getIntRes(R.integer.text_size_21_sp))
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault cellMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            LinearLayoutMapper.Builder cellBuilder = (LinearLayoutMapper.Builder)builder;
        }
    };

    public AppFlavorDefault cellLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder).setAllCaps(false);
        }
    };

    public AppFlavorDefault relativeCellMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            RelativeLayoutMapper.Builder cellBuilder = (RelativeLayoutMapper.Builder)builder;
        }
    };

    /**
     * Keeps whatever the builder already holds. Because no cast is done, any builder type is
     * accepted.
     */
    public AppFlavorDefault cellValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault titleDialogMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder) builder)
                    .setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };

    /**
     * Turns on the edit overlay drawn over the avatar, using primary colour with white text. The
     * device image background key is used here as the border colour.
     */
    public AppFlavorDefault avatarImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((CircleImageViewMapper.Builder) builder)
                    .setEditOverlayBackgroundColor(brandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setEditOverlayTextColor(brandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                    .setEditOverlayFont(brandingConfiguration.getFont(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_NAME_TEXT_FIELD_FONT))
                    .setShowEditOverlayEnabled(true)
                    .setBorderColor(brandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_IMAGE_BACKGROUND_COLOR));
        }
    };

    /**
     * Reuses the same device image background key as the circle fill instead of the border, and
     * turns the edit overlay off for entries in the picker.
     */
    public AppFlavorDefault avatarImageSelectorMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((CircleImageViewMapper.Builder) builder)
                    .setCircleBackgroundColor(brandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_IMAGE_BACKGROUND_COLOR))
                    .setShowEditOverlayEnabled(false);
        }
    };

    /**
     * Sets a fixed drawable instead of looking up a branding value, so this icon does not change
     * with the configuration.
     */
    public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ImageViewMapper.Builder)builder).setBackgroundImage(R.drawable.ic_back_button);
        }
    };

    /**
     * Like the other empty hooks, keeps the builder's earlier settings and accepts any builder
     * type.
     */
    public AppFlavorDefault rightButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault rightEnabledButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault editButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault cancelButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    /**
     * Underlines take the light grey branding colour, which the done button also uses for its
     * disabled border and text.
     */
    public AppFlavorDefault underlineMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSUnderlineMapper.Builder)builder).setColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY));
        }
    };

    /**
     * Configures both button states in one pass. When enabled it has a blue background and
     * tertiary bold 16sp text. When disabled it has a white background with light grey border and
     * text. The label comes from the add_new_continue string resource.
     */
    public AppFlavorDefault doneButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ButtonMapper.Builder)builder)
                    .setText(brandingConfiguration.getStringResource(R.string.add_new_continue))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(brandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                    .setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY))
                    .setBrandingLayer(brandingConfiguration.getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_BASE_BUTTON))
                    .setBackgroundColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_BLUE))
                    .setDisabledBorderColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY))
                    .setDisabledBackgroundColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                    .setDisabledTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY));
        }
    };

    /**
     * Parses the dark grey branding value into an ARGB int; for example, a value of "#FF0000"
     * gives 0xFFFF0000, which is -65536. When the colour is absent it returns -1, which as an ARGB
     * int is opaque white (0xFFFFFFFF), so callers cannot tell a missing colour from a configured
     * "#FFFFFF". Color.parseColor throws IllegalArgumentException for a value it cannot parse.
     */
    public int getDoneButtonDisabledColor() {
        BrandingColor color = brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_DARK_GREY);
        return (color == null) ? -1 : Color.parseColor(color.value);
    }
    /**
     * Same conversion and -1 fallback as above, applied to the blue branding colour that the done
     * button uses as its enabled background.
     */
    public int getDoneButtonEnabledColor() {
        BrandingColor color = brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_BLUE);
        return (color == null) ? -1 : Color.parseColor(color.value);
    }

    public AppFlavorDefault imagePickerButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ButtonMapper.Builder buttonBuilder = (ButtonMapper.Builder)builder;
        }
    };

    public AppFlavorDefault navigationContainerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault contentContainerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    /**
     * Shares its font and text colour keys with the asterisk hook below, so the required-fields
     * caption and its marker are styled alike.
     */
    public AppFlavorDefault requiredLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder)builder)
                    .setText(brandingConfiguration.getStringResource(R.string.required_fields))
                    .setTextColor(brandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_DETAILS_REQUIRED_FIELD_LABEL_TEXT_COLOR))
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_SIGNUP_LABEL_FONT))
                    .setBackgroundColor(null)
                    .setAllCaps(false)
                    ;
        }
    };

    /**
     * Uses a literal "*" instead of a string resource, so the marker is the same in every locale.
     */
    public AppFlavorDefault requiredIndicatorMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder)builder)
                    .setText("*")
                    .setTextFont(brandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_SIGNUP_LABEL_FONT))
                    .setBackgroundColor(null)
                    .setTextColor(brandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_DETAILS_REQUIRED_FIELD_LABEL_TEXT_COLOR))
                    .setAllCaps(true)
                    ;
        }
    };
}
