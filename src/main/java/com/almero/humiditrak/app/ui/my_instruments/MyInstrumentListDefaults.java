/*
 * Supplies the default branding for the instrument list screen as one AppFlavorDefault per styled
 * element. Each override casts the builder it receives to one specific mapper builder type and
 * sets values on it. Colours, fonts, layers, text sizes and strings are looked up through the
 * branding configuration passed to the constructor, at the moment the override runs. Overrides
 * with empty bodies leave their builder exactly as it arrives. Two plain getters also report the
 * view holder type and the view to use when the container image is tapped.
 */
package com.almero.humiditrak.app.ui.my_instruments;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.BrandingView;
import com.almero.humiditrak.ui.branding.mappers.BSCalibrationButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;
import com.almero.humiditrak.ui.my_instruments.adapter.view_holder.BaseMyInstrumentsViewHolder;

/**
 * The suppression applies to the whole class, so it covers every anonymous override below as well
 * as the two getters.
 */
@SuppressWarnings("unchecked")
public class MyInstrumentListDefaults {

    /**
     * Every override that needs a colour, font, layer, size or string reads this field through the
     * enclosing instance each time it runs. While the field initializers below execute it is still
     * null, but by the time any override is called it holds the value the constructor set.
     */
    MyInstrumentListBrandingConfiguration mBrandingConfiguration;

    public MyInstrumentListDefaults(MyInstrumentListBrandingConfiguration brandingConfiguration){
        this.mBrandingConfiguration = brandingConfiguration;
    }

    /**
     * Fixed result: always the DEFAULT holder type, whatever the configuration holds.
     */
    public BaseMyInstrumentsViewHolder.HolderType getMyInstrumentsViewHolderType(){
        return BaseMyInstrumentsViewHolder.HolderType.DEFAULT;
    }

    /**
     * Passes the configuration's sub view straight through as the target for a tap on the
     * container image, with no check of its own.
     */
    public BrandingView getOnContainerImageTapAction(){
        return mBrandingConfiguration.getSubView();
    }

    /**
     * Hides the underline. The cast means the builder handed in must be a
     * BSUnderlineMapper.Builder or a subclass of it; any other builder makes this throw
     * ClassCastException.
     */
    public AppFlavorDefault underlineMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSUnderlineMapper.Builder)builder).setVisible(false);
        }
    };

    /**
     * Empty overrides like this one change nothing, so the element keeps whatever the builder
     * already held before override was called.
     */
    public AppFlavorDefault containerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault doItLaterButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault editTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault textViewMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault avatarImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault brandImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    /**
     * Uses the packaged back-button drawable directly rather than a value looked up in the
     * branding configuration.
     */
    public AppFlavorDefault toolbarBackImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ImageViewMapper.Builder)builder).setBackgroundImage(R.drawable.ic_back_button);

        }
    };


    /**
     * Turns the toolbar menu underline on without reading anything from the configuration.
     */
    public AppFlavorDefault toolbarMenuMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ToolbarMenuMapper.Builder)builder).setUnderlineVisible(true);

        }
    };


    /**
     * Passes null as the background image, so this default gives the empty-list image no
     * background of its own.
     */
    public AppFlavorDefault emptyValuableListImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ImageViewMapper.Builder)builder).setBackgroundImage(null);
        }
    };

    public AppFlavorDefault instrumentContainerNameMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault instrumentContainerStatusNameMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault containerConnectionStatusMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault emptyStateTitleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault emptyStateSubtitleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };
    public AppFlavorDefault emptyStateContentMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };
    public AppFlavorDefault emptyStateLearnMoreMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault addGuitarButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault footerTitleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };
    public AppFlavorDefault footerSuggestionsMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault containerImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    /**
     * Only the font size changes; colour, font and text stay as the builder had them. The size is
     * read as an integer resource through the configuration, here the 14 sp entry.
     */
    public AppFlavorDefault unlinkedTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

            ((TextViewMapper.Builder)builder)
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_14_sp));

        }
    };
    /**
     * The setters are chained, so each one returns the builder. Text, font size and the base
     * button layer all come from the configuration, the layer being looked up by its branding
     * name.
     */
    public AppFlavorDefault connectCaseLetsGoButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ButtonMapper.Builder) builder)
                    .setText(mBrandingConfiguration.getStringResource(R.string.connect_case_lets_go_text))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setBrandingLayer(mBrandingConfiguration.getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_BASE_BUTTON));

        }
    };
    /**
     * Grey, regular weight, 18 sp and mixed case. linkPage1TitleTextMapper below sets exactly the
     * same style with a different string, so keep the two in step when one of them changes.
     */
    public AppFlavorDefault linkPage1SubTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_GREY2))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setText(mBrandingConfiguration.getStringResource(R.string.sensor_connect_first_view_sub_text))
                    .setAllCaps(false);

        }
    };
    /**
     * Same colour, font and case as the link page texts but at 20 sp, so the intro reads slightly
     * larger than the 18 sp buttons that follow it.
     */
    public AppFlavorDefault connectCaseIntroTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_GREY2))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setText(mBrandingConfiguration.getStringResource(R.string.connect_case_intro_text))
                    .setAllCaps(false);
        }
    };
    /**
     * Matches connectCaseLetsGoButtonMapper in size and layer and differs only in its string, so
     * both buttons share the base button look.
     */
    public AppFlavorDefault connectCaseLearnMoreButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ButtonMapper.Builder) builder)
                    .setText(mBrandingConfiguration.getStringResource(R.string.connect_case_learn_more_text))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setBrandingLayer(mBrandingConfiguration.getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_BASE_BUTTON));

        }
    };
    /**
     * Style identical to linkPage1SubTextMapper; only the string resource differs.
     */
    public AppFlavorDefault linkPage1TitleTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_GREY2))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setText(mBrandingConfiguration.getStringResource(R.string.sensor_connect_first_view_title_text))
                    .setAllCaps(false);

        }
    };
    /**
     * No font size is set here, so the size is whatever the builder already carries, unlike the
     * other link texts, which set 18 sp.
     */
    public AppFlavorDefault linkSensorTipsSubTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_DARK_BLUE))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setText(mBrandingConfiguration.getStringResource(R.string.sensor_connect_setup))
                    .setAllCaps(false);

        }
    };
    public AppFlavorDefault linkDialogTitleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    /**
     * Kerning of 0f and all caps turned off give the name plain spacing and case at 21 sp; colour
     * and font are left untouched.
     */
    public AppFlavorDefault instrumentNameMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder)
                    .setAllCaps(false)
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_21_sp))
                    .setKerning(0f);
        }
    };
    /**
     * Title label: white bold text at 21 sp on the primary colour, with setTrackTextChanges(true)
     * passed on to the builder.
     */
    public AppFlavorDefault toolbarMenuTitleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder)
                    .setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_21_sp))
                    .setAllCaps(false)
                    .setText(mBrandingConfiguration.getStringResource(R.string.my_instrument_screen_title))
                    .setTrackTextChanges(true);
        }
    };
    /**
     * Same style as toolbarMenuTitleLabelMapper, differing only in the string it shows.
     */
    public AppFlavorDefault toolbarBackTitleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder)
                    .setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_21_sp))
                    .setAllCaps(false)
                    .setText(mBrandingConfiguration.getStringResource(R.string.add_new_sensor))
                    .setTrackTextChanges(true);
        }
    };
    /**
     * Casts to the general ViewMapper.Builder because the background colour is the only value set.
     */
    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((ViewMapper.Builder) builder)
                    .setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };
    /**
     * Casts to BSKerningTextViewMapper.Builder, which is narrower than the TextViewMapper.Builder
     * used elsewhere, so this element's builder must be of that type. The text is cleared and
     * styled in tertiary bold at 22 sp, in capitals with kerning 0f.
     */
    public AppFlavorDefault emptyValuableListTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder)builder)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY))
                    .setText("")
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setKerning(0f)
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_22_sp))
                    .setAllCaps(true);
        }
    };

    /**
     * Tip text uses the same tertiary colour as the empty-list title but in regular weight at 20
     * sp and mixed case.
     */
    public AppFlavorDefault emptyValuableListTipTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSKerningTextViewMapper.Builder)builder)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY))
                    .setText("")
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setAllCaps(false);
        }
    };

    /**
     * Border and background both use the secondary colour with primary-coloured text, so the
     * border does not stand out from the fill. The cast requires a
     * BSCalibrationButtonMapper.Builder.
     */
    public AppFlavorDefault buttonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSCalibrationButtonMapper.Builder) builder)
                    .setBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setKerning(0f)
                    .setAllImageGone(true)
                    .setAllCaps(false);
        }
    };
    /**
     * Sets only colour, font and case, so size and text come from the builder as it arrives.
     */
    public AppFlavorDefault textMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_DARK_BLUE))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setAllCaps(false);
        }
    };

}
