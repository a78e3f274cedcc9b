/*
 * Supplies the default styling for the calibration screen and its dialogs as public
 * AppFlavorDefault objects, each aimed at one view or view group. Each object's override receives
 * a generic BaseBuilder, casts it to the builder type that view uses, and sets text, fonts,
 * colors, sizes, kerning, caps or images on it. Most values are read from the inherited
 * mBrandingConfiguration, which the constructor assigns, and they are looked up again on every
 * override call rather than cached. The caller must pass a builder of the type each override
 * expects, and must call override only after construction so that mBrandingConfiguration has been
 * assigned.
 */
package com.almero.humiditrak.app.ui.calibration;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BSCalibrationButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.SwitchButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;
import com.almero.humiditrak.ui.calibration.BaseCalibrationDefaults;
import com.almero.humiditrak.ui.calibration.CalibrationBrandingConfiguration;

/**
 * Its own fields are all AppFlavorDefault objects with the same shape: cast the builder, then
 * chain setters. Adding a styled view means adding one more field like them.
 */
public class CalibrationDefaults extends BaseCalibrationDefaults{

    /**
     * Shows the cast-then-configure shape the mappers below follow; its override applies no
     * settings at all.
     */
    public AppFlavorDefault MapperTemplate_Do_Not_Call_This_Method = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // The cast is this override's only effect, so a builder of any other type makes it
            // throw ClassCastException.
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
        }
    };

    /** Mapper customizations */
    public AppFlavorDefault toolbarMenuMapper = new AppFlavorDefault() {
        // Reads nothing from mBrandingConfiguration, so unlike most mappers here it does not
        // depend on the constructor having stored a configuration.
        @Override
        public void override(BaseBuilder builder) {
            ToolbarMenuMapper.Builder b = (ToolbarMenuMapper.Builder) builder;
            // Turning the underline off is the only setting made; everything else on the toolbar
            // menu keeps the builder's existing values.
            b.setUnderlineVisible(false);
        }
    };

    /** Mapper customizations */
    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        // Nothing beyond the cast happens, so the title view keeps whatever the ViewMapper builder
        // already holds.
        @Override
        public void override(BaseBuilder builder) {
            ViewMapper.Builder b = (ViewMapper.Builder) builder;
        }
    };

    /** Mapper customizations */
    public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault() {
        // The left and right toolbar icons and the stopwatch image use fixed mipmap constants, not
        // lookups through mBrandingConfiguration. A different branding configuration therefore
        // does not change them; changing them means changing these constants.
        @Override
        public void override(BaseBuilder builder) {
            // A builder that is not an ImageViewMapper.Builder makes this cast throw
            // ClassCastException before any image is set.
            ImageViewMapper.Builder b = (ImageViewMapper.Builder) builder;
            //defaults
            b.setBackgroundImage(R.mipmap.my_instrument_menu_nor);
        }
    };

    /** Mapper customizations */
    public AppFlavorDefault toolbarRightImageMapper = new AppFlavorDefault() {
        // Same pattern as the left icon; only the mipmap constant differs.
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder b = (ImageViewMapper.Builder) builder;
            //defaults
            b.setBackgroundImage(R.mipmap.detail_more_nor);
        }
    };

    /** Mapper customizations */
    public AppFlavorDefault stopwatchStaticImageMapper = new AppFlavorDefault() {
        // Like the toolbar icons, this image does not go through the branding configuration.
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder b = (ImageViewMapper.Builder) builder;
            //defaults
            b.setBackgroundImage(R.mipmap.stopwatch_empty);
        }
    };

    /** Mapper customizations */
    public AppFlavorDefault titleLabelMapper = new AppFlavorDefault() {
        // Styles the screen title label: primary-colored background with white bold text, 18 sp,
        // all caps and kerning 1.
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // The configuration getters run on every override call, so the result follows the
            // configuration's current values. With a null configuration the first getter throws
            // NullPointerException before any setter runs.
            b.setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setKerning(1f)
                    .setAllCaps(true);
        }
    };

    /** Mapper customizations */
    public AppFlavorDefault underlineMapper = new AppFlavorDefault() {
        // The tertiary color is the only setting; line thickness and visibility are left as the
        // builder has them.
        @Override
        public void override(BaseBuilder builder) {
            BSUnderlineMapper.Builder b = (BSUnderlineMapper.Builder) builder;
            b.setColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY));
        }
    };

    /** default mapper for learn more view */
    public AppFlavorDefault learnMoreMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Sets text, bold font, kerning 1 and secondary color; no font size or caps setting is
            // made, so those stay as the builder has them.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_learn_more))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setKerning(1f)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY));
        }
    };

    /** default mapper for calibration bottom buttons,
     *  including reset,
     *  start at 32%,
     *  start at 75%,
     *  shopping cart,
     *  start timer
     *  */
    public AppFlavorDefault calibrationButtonMapper = new AppFlavorDefault() {
        // A single builder covers every bottom button named above, so all icon ids plus the shared
        // border color, font and text color are set in one chain.
        @Override
        public void override(BaseBuilder builder) {
            BSCalibrationButtonMapper.Builder b = (BSCalibrationButtonMapper.Builder) builder;
            // Every image id here is resolved from a BrandingStrings name key rather than an R
            // constant, so the configuration decides which drawable each button shows. Border and
            // text share the secondary color, and kerning 0 keeps the button labels unspaced.
            b.setCalibrationResetImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_RESET_DEFAULTS_IMAGE_NAME))
                    .setCalibrationToolsImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_CALIBRATE_ICON_IMAGE_NAME))
                    .setArrowImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_CALIBRATE_ARROW_IMAGE_NAME))
                    .set32PercentKitImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_32_PERCENT_IMAGE_NAME))
                    .set75PercentKitImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_75_PERCENT_IMAGE_NAME))
                    .setShoppingCartImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_SHOPPING_CART_IMAGE_NAME))
                    .setStopWatchImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_START_TIMER_IMAGE_NAME))
                    .setBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD_BUTTON))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setKerning(0f);
        }
    };

    /** Cancel Calibration Mapper*/
    public AppFlavorDefault cancelCalibrationMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Regular font at 18 sp, all caps and kerning 0 in the secondary color, with the text
            // taken from calibration_button_cancel_cant_wait.
            b.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setKerning(0f)
                    .setAllCaps(true)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setText(mBrandingConfiguration.getStringResource(R.string.calibration_button_cancel_cant_wait));
        }
    };

    /** default mapper for header view on the Calibration start dialog*/
    public AppFlavorDefault calibrationStartHeaderMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Only text, bold font and kerning 0 are set; color and size are left to the builder.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_intro))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setKerning(0f);
        }
    };

    /** default mapper for customize text view on the Calibration start dialog*/
    public AppFlavorDefault customizeTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // No text is assigned here. It uses the same bold button font and secondary color as
            // calibrationButtonMapper, but with kerning 1 and all caps.
            b.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD_BUTTON))
                    .setKerning(1f)
                    .setAllCaps(true);
        }
    };

    /** default mapper for Your Last Calibration label on the Calibration start dialog*/
    public AppFlavorDefault lastCalibratedLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // This label and the date value below both use the primary color and kerning 0, but
            // the label is bold 18 sp in caps while the value is regular 16 sp with caps off.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_your_last_calibration))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setKerning(0f)
                    .setAllCaps(true)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };
    /** default mapper for last calibrated date text on the Calibration start dialog*/
    public AppFlavorDefault lastCalibratedDataMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Styling only: no text is assigned by this mapper, and caps are explicitly off so the
            // value shows in the case it is given.
            b.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                    .setKerning(0f)
                    .setAllCaps(false)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };

    /** default mapper for header view on the Calibration result dialog*/
    public AppFlavorDefault calibrationManualHeaderMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Result-dialog header: calibration_customize_tips in regular primary text at 20 sp,
            // with no caps and no kerning.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_customize_tips))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setKerning(0f)
                    .setAllCaps(false);
        }
    };

    /** default mapper for low calibration offset label on the Calibration result dialog*/
    public AppFlavorDefault lowOffsetLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // The low and high offset labels share every setting except the string resource;
            // changing one's style without the other makes the pair look different.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_low_point_label))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                    .setKerning(0f)
                    .setAllCaps(false);
        }
    };

    /** default mapper for high calibration offset label on the Calibration result dialog*/
    public AppFlavorDefault highOffsetLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Matches lowOffsetLabelMapper setting for setting; only calibration_high_point_label
            // differs.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_high_point_label))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                    .setKerning(0f)
                    .setAllCaps(false);
        }
    };

    /** default mapper for editable offset text view on the Calibration result dialog*/
    public AppFlavorDefault offsetDataMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // This is an EditTextMapper builder rather than a kerning text view builder, so it has
            // a hint color setter and no kerning call is made.
            EditTextMapper.Builder b = (EditTextMapper.Builder) builder;
            // Entered text and hint both use the secondary color, so they are told apart only by
            // content. The font is regular at 16 sp with all caps on.
            b.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setHintTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                    .setAllCaps(true);
        }
    };

    /** default mapper for two-point switch label on the Calibration result dialog*/
    public AppFlavorDefault pointSwitchLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Regular 16 sp primary text, kerning 0, with calibration_two_point_switch_text as the
            // label.
            b.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                    .setKerning(0f)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setText(mBrandingConfiguration.getStringResource(R.string.calibration_two_point_switch_text));
        }
    };

    /** default mapper for the switch button on the Calibration result dialog*/
    public AppFlavorDefault switchButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            SwitchButtonMapper.Builder b = (SwitchButtonMapper.Builder) builder;
            // Both drawables are named by string literals rather than R constants, so renaming
            // those resources is not checked by the compiler here and these literals must be
            // updated by hand.
            b.setBackDrawable(mBrandingConfiguration.getDrawable("calibration_point_switch_back_selector"))
                    .setThumbDrawable(mBrandingConfiguration.getDrawable("my_instrument_switch_thumb_selector"));
        }
    };

    /** default mapper for header view on the Calibration manual dialog*/
    public AppFlavorDefault haveKitHeaderMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Kit-ready header: bold 20 sp primary text, all caps, kerning 1.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_kit_ready))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setKerning(1f)
                    .setAllCaps(true);
        }
    };

    /** default mapper for header view on the Calibration 75% solution kit dialog*/
    public AppFlavorDefault start75HeaderMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // The 75% header uses 18 sp, while start32HeaderMapper uses 20 sp; their other
            // settings match.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_high_point_start_tip))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setKerning(0f)
                    .setAllCaps(false);
        }
    };

    /** default mapper for image view on the Calibration 75% solution kit dialog*/
    public AppFlavorDefault calibration75KitImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder b = (ImageViewMapper.Builder) builder;
            // The kit image comes from a BrandingStrings key, unlike the fixed mipmap icons at the
            // top of this class.
            b.setBackgroundImage(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_CALIBRATION_KIT_75_IMAGE_NAME));
        }
    };

    /** default mapper for the Multiple Sensor tips label on the Calibration result dialog*/
    public AppFlavorDefault multipleSensorCalibrationTipMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Regular 18 sp primary text, kerning 0, no caps, with calibration_multiple_sensor_tip
            // as the text.
            b.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setKerning(0f)
                    .setAllCaps(false)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setText(mBrandingConfiguration.getStringResource(R.string.calibration_multiple_sensor_tip));
        }
    };

    /** default mapper for header view on the Calibration 32% solution kit dialog*/
    public AppFlavorDefault start32HeaderMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Same settings as start75HeaderMapper apart from the string resource and the 20 sp
            // size.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_low_point_start_tip))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setKerning(0f)
                    .setAllCaps(false);
        }
    };

    /** default mapper for image view on the Calibration 32% solution kit dialog*/
    public AppFlavorDefault calibration32KitImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder b = (ImageViewMapper.Builder) builder;
            // Mirrors calibration75KitImageMapper, using the 32% kit key instead.
            b.setBackgroundImage(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_CALIBRATION_KIT_32_IMAGE_NAME));
        }
    };

    /** default mapper for header view on the Calibration in progress dialog*/
    public AppFlavorDefault inProgressHeaderMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // In-progress header: calibration_ongoing in regular 20 sp primary text, no caps,
            // kerning 0.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_ongoing))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setKerning(0f)
                    .setAllCaps(false);
        }
    };

    /** default mapper for timer text view on the Calibration in progress dialog*/
    public AppFlavorDefault timeRemainingMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // The timer view gets styling only: bold 20 sp primary text, all caps and kerning 1.
            // No text is assigned by this mapper.
            b.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setKerning(1f)
                    .setAllCaps(true);
        }
    };

    /** default mapper for calibrated text view on the Calibration complete dialog*/
    public AppFlavorDefault calibrationCompleteHeaderMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Complete-dialog header: calibration_status_complete in regular 20 sp primary text,
            // no caps.
            b.setText(mBrandingConfiguration.getStringResource(R.string.calibration_status_complete))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setKerning(0f)
                    .setAllCaps(false);
        }
    };

    /**
     * default mapper for image view on the Calibration complete dialog
     */
    public AppFlavorDefault calibrationCompleteImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder b = (ImageViewMapper.Builder) builder;
            // Image and tint come from separate configuration keys, so changing the secondary
            // color recolors this image even when the image key stays the same.
            b.setBackgroundImage(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_COMPLETION_IMAGE_NAME))
                    .setImageTintColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY));
        }
    };

    /** default mapper for calibration result text view on the Calibration complete dialog*/
    public AppFlavorDefault calibrationCompleteResultMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Styling only, with no text assigned: regular 18 sp primary text, kerning 0, caps
            // off.
            b.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp))
                    .setKerning(0f)
                    .setAllCaps(false)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };

    /** default mapper for header text on the Calibration Error dialog*/
    public AppFlavorDefault calibrationErrorHeaderMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder b = (BSKerningTextViewMapper.Builder) builder;
            // Same styling as the complete-dialog header, but no text is set here, so the header
            // text is not supplied by this mapper.
            b.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setKerning(0f)
                    .setAllCaps(false);
        }
    };

    /** default mapper for image view on the Calibration Error dialog*/
    public AppFlavorDefault calibrationErrorImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder b = (ImageViewMapper.Builder) builder;
            // The error image is chosen through a BrandingStrings key and gets no tint, unlike the
            // completion image.
            b.setBackgroundImage(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_ERROR_IMAGE_NAME));
        }
    };

    /**
     * Accepts the configuration every branding lookup in this class uses. A null argument is
     * stored without complaint and fails only when an override that reads it runs.
     */
    public CalibrationDefaults(CalibrationBrandingConfiguration brandingConfiguration) {
        // The anonymous objects above are created by field initializers before this line runs.
        // That works only because they read mBrandingConfiguration inside override and not when
        // they are created.
        this.mBrandingConfiguration = brandingConfiguration;
    }
}
