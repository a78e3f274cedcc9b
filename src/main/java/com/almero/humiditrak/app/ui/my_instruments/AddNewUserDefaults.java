/*
 * Supplies default styling for the screens that add and link a new sensor. Each public
 * AppFlavorDefault field is a callback whose override casts the builder it receives to a concrete
 * mapper builder, then chains setters filled from the AddNewInstrumentBrandingConfiguration given
 * to the constructor. The callbacks read that configuration only when override runs, not when the
 * fields are initialised, so the initialisers may run before the constructor body stores it.
 * Callers must therefore invoke override only after construction, passing the builder type each
 * callback expects.
 */
package com.almero.humiditrak.app.ui.my_instruments;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BSCalibrationButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.WaveViewMapper;
import com.almero.humiditrak.ui.my_instruments.AddNewInstrumentBrandingConfiguration;

public class AddNewUserDefaults {
    /**
     * Left empty, so the calibration style builder keeps whatever values it already holds.
     */
    public AppFlavorDefault customizeButtonCalibrationStyleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {

        }
    };

    public AppFlavorDefault textViewMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            // Like every cast in this class, this throws ClassCastException when the caller passes
            // a builder of another type.
            TextViewMapper.Builder builder = (TextViewMapper.Builder) mBuilder;

            // Hint label style uses the add-sensor hint colour key at 20 sp, with case left as
            // written rather than forced to capitals.
            builder
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_LABEL_COLOR))
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault textErrorViewMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            // Sets only the font size, so colour, font and case stay as the builder already has
            // them.
            TextViewMapper.Builder builder = (TextViewMapper.Builder) mBuilder;

            builder
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp));
        }
    };

    public AppFlavorDefault customizeButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            // This callback expects a BSCalibrationButtonMapper.Builder rather than a
            // ButtonMapper.Builder, so it cannot be swapped with the plain button callbacks below.
            BSCalibrationButtonMapper.Builder builder = (BSCalibrationButtonMapper.Builder) mBuilder;

            builder
                    .setBackgroundColor(null)
                    .setTextFont(mBrandingConfiguration.getFont(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_lABEL_FONT))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_BLUE))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_22_sp))
                    .setText(mBrandingConfiguration.getStringResource(R.string.customize));
        }
    };

    /**
     * Retry and cancel both use the blue key but in different ways. Retry draws a light grey fill
     * with a blue border, while cancel has a solid blue fill and no border set here.
     */
    public AppFlavorDefault retryButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            ButtonMapper.Builder builder = (ButtonMapper.Builder) mBuilder;

            builder
                    .setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY))
                    .setBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_BLUE));
        }
    };

    public AppFlavorDefault cancelButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            ButtonMapper.Builder builder = (ButtonMapper.Builder) mBuilder;

            builder
                    .setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_BLUE));
        }
    };

    /**
     * The wave animation's base layer is found by the literal name newSensorAnimationView rather
     * than a BrandingStrings key, so that name must match the branding data exactly.
     */
    public AppFlavorDefault waveViewMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            WaveViewMapper.Builder builder = (WaveViewMapper.Builder) mBuilder;

            // Centre, fill and wave all read the same light grey key, so the three parts share one
            // colour. Width and step are fixed literals, while the centre radius comes from a
            // dimension resource.
            builder
                    .setBrandingLayer(mBrandingConfiguration.getLayerByName("newSensorAnimationView"))
                    .setCenterColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY))
                    .setFillColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY))
                    .setWaveColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY))
                    .setWaveWidth(3.0f)
                    .setStireStep(9.5f)
                    .setCenterRadius(mBrandingConfiguration.getDimension(R.dimen.x10))
                    .setEmptyWave(false);
        }
    };

    public AppFlavorDefault linkSensorTipsSubTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            // Bold dark blue text for the link tips; the text comes from a string resource, so it
            // follows the device locale.
            TextViewMapper.Builder builder = (TextViewMapper.Builder) mBuilder;

            builder
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_DARK_BLUE))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setText(mBrandingConfiguration.getStringResource(R.string.sensor_connect_setup))
                    .setAllCaps(false);
        }
    };

    /**
     * The base look is pulled from the linkSensorButtonStyle layer, looked up by literal name, and
     * then the 21 sp size and the customize text are set. The same customize string also labels
     * customizeButtonMapper.
     */
    public AppFlavorDefault customizeFancyButtonStyleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            ButtonMapper.Builder builder = (ButtonMapper.Builder) mBuilder;

            builder
                    .setAllCaps(true)
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_21_sp))
                    .setText(mBrandingConfiguration.getStringResource(R.string.customize))
                    .setBrandingLayer(mBrandingConfiguration.getLayerByName("linkSensorButtonStyle"))
                    .setAllCaps(false);
        }
    };

    /**
     * Border and background both use the secondary colour, so the border is indistinguishable from
     * the fill, and the text takes the primary colour. Kerning is zero and every image on the
     * button is hidden.
     */
    public AppFlavorDefault buttonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            BSCalibrationButtonMapper.Builder builder = (BSCalibrationButtonMapper.Builder) mBuilder;

            builder
                    .setBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setKerning(0.0f)
                    .setAllImageGone(true)
                    .setAllCaps(false);
        }
    };

    /**
     * Although named as a button, this callback expects a TextViewMapper.Builder, so the
     * do-it-later control is styled as grey regular text at 20 sp.
     */
    public AppFlavorDefault doItLaterButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            TextViewMapper.Builder builder = (TextViewMapper.Builder) mBuilder;

            builder
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_GREY2))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setText(mBrandingConfiguration.getStringResource(R.string.do_it_later_button_text));
        }
    };

    /**
     * The two connect-case buttons share the 18 sp size and the base button layer and differ only
     * in their text, so a style change meant for both must be made in each.
     */
    public AppFlavorDefault connectCaseLearnMoreButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            ButtonMapper.Builder builder = (ButtonMapper.Builder) mBuilder;

            builder
                    .setText(mBrandingConfiguration.getStringResource(R.string.connect_case_learn_more_text))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setBrandingLayer(mBrandingConfiguration.getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_BASE_BUTTON));
        }
    };

    /**
     * Set once by the constructor and read by every non-empty callback when override runs. It is
     * package-private, so classes in this package can replace it and change what later overrides
     * read.
     */
    AddNewInstrumentBrandingConfiguration mBrandingConfiguration;
    /**
     * The subtitle and title of the first link page use identical grey, regular, 18 sp styling and
     * differ only in their string resource.
     */
    public AppFlavorDefault linkPage1SubTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            TextViewMapper.Builder builder = (TextViewMapper.Builder) mBuilder;

            builder
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_GREY2))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setText(mBrandingConfiguration.getStringResource(R.string.sensor_connect_first_view_sub_text))
                    .setAllCaps(false);
        }
    };

    public AppFlavorDefault connectCaseLetsGoButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            ButtonMapper.Builder builder = (ButtonMapper.Builder) mBuilder;

            builder
                    .setText(mBrandingConfiguration.getStringResource(R.string.connect_case_lets_go_text))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setBrandingLayer(mBrandingConfiguration.getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_BASE_BUTTON));
        }
    };

    public AppFlavorDefault linkPage1TitleTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            TextViewMapper.Builder builder = (TextViewMapper.Builder) mBuilder;

            builder
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_GREY2))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setText(mBrandingConfiguration.getStringResource(R.string.sensor_connect_first_view_title_text))
                    .setAllCaps(false);
        }
    };

    /**
     * Intro text matches the first-page styling except for its larger 20 sp size.
     */
    public AppFlavorDefault connectCaseIntroTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            TextViewMapper.Builder builder = (TextViewMapper.Builder) mBuilder;

            builder
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_GREY2))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setText(mBrandingConfiguration.getStringResource(R.string.connect_case_intro_text))
                    .setAllCaps(false);
        }
    };

    /**
     * Only stores the configuration. A null argument is not checked here, but it makes every
     * non-empty callback throw NullPointerException when override runs.
     */
    public AddNewUserDefaults(AddNewInstrumentBrandingConfiguration mBranding) {
        mBrandingConfiguration = mBranding;
    }
}
