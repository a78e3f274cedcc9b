/*
 * Supplies styling defaults for the purchasing screens as public AppFlavorDefault objects, one per
 * widget role. Each override casts the BaseBuilder it receives to one concrete builder type, then
 * sets colours, fonts, sizes, kerning, caps and sometimes text on it. Every colour, font, integer
 * size, drawable and string resource is looked up through the shared mBrandingConfiguration when
 * override runs, not when the field is created. A caller must pass each default a builder of the
 * exact type it casts to, or the cast throws ClassCastException before any property is set. getUrl
 * stands apart and returns a fixed address.
 */
package com.almero.humiditrak.app.ui.purchasing;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BSCalibrationButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.BSHorizontalNumberPickerMapper;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ConstraintLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.RelativeLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.SwitchButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;
import com.almero.humiditrak.ui.purchasing.PurchasingBrandingConfiguration;

/**
 * Apart from the branding reference, each public field is an independent anonymous object, and
 * none calls another. They can be applied in any order, and each changes only the builder passed
 * to it.
 */
public class PurchasingDefaults {

    /**
     * Read by every override that looks up a colour, font, size, drawable or string. It is
     * assigned only in the constructor, so those overrides dereference whatever reference was
     * passed there.
     */
    PurchasingBrandingConfiguration mBrandingConfiguration;

    /**
     * The field initializers for the anonymous defaults run before this body. That causes no
     * problem, because each one captures the enclosing instance and reads mBrandingConfiguration
     * only when override is later called.
     */
    public PurchasingDefaults(PurchasingBrandingConfiguration brandingConfiguration) {
        this.mBrandingConfiguration = brandingConfiguration;
    }

    /**
     * Returns the same literal on every call and, unlike the mappers, does not consult the
     * branding configuration.
     */
    public String getUrl() {
        return "http://store.purchasing.example/catalog/index/";
    }

    /**
     * The body is empty, so no property is set and the builder keeps whatever values it already
     * holds.
     */
    public AppFlavorDefault toolbarRightImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
        }
    };
    /**
     * Changes only the underline visibility; every other toolbar menu property stays as the
     * builder holds it.
     */
    public AppFlavorDefault toolbarMenuMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            // Requires a ToolbarMenuMapper.Builder; any other BaseBuilder subtype makes this cast
            // throw ClassCastException.
            ToolbarMenuMapper.Builder toolbarMapper = (ToolbarMenuMapper.Builder) mapper;
            toolbarMapper.setUnderlineVisible(false);
        }
    };
    /**
     * Also empty, like toolbarRightImageMapper, so applying it leaves the builder unchanged.
     */
    public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
        }
    };

    /**
     * Gives a ViewGroupMapper.Builder a null background colour instead of one looked up from the
     * branding configuration.
     */
    public AppFlavorDefault cellMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            ViewGroupMapper.Builder btnBuilder = (ViewGroupMapper.Builder) mapper;
            btnBuilder.setBackgroundColor(null);
        }
    };

    /**
     * Same body as cellMapper. Each field is its own anonymous instance, so editing one does not
     * change the other.
     */
    public AppFlavorDefault backgroundMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            ViewGroupMapper.Builder btnBuilder = (ViewGroupMapper.Builder) mapper;
            btnBuilder.setBackgroundColor(null);
        }
    };

    /**
     * Sets the same null background as cellMapper, but casts to ConstraintLayoutMapper.Builder, so
     * it must be given that builder type rather than a ViewGroupMapper one.
     */
    public AppFlavorDefault constraintCellMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            ConstraintLayoutMapper.Builder btnBuilder = (ConstraintLayoutMapper.Builder) mapper;
            btnBuilder.setBackgroundColor(null);
        }
    };

    /**
     * Empty override; the quantity picker's styling comes from horizontalNumberPickerMapper, not
     * from here.
     */
    public AppFlavorDefault quantityNumberPickerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
        }
    };

    /**
     * Only the background is set here, using the same primary colour that titleLabelMapper uses as
     * its label background.
     */
    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            ViewMapper.Builder vBuilder = (ViewMapper.Builder) mapper;
            vBuilder.setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        }
    };

    /**
     * Styles the title label as white bold all-caps text on a primary background, so the label and
     * the titleMapper view share one primary fill.
     */
    public AppFlavorDefault titleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD));
            // The size is whatever integer the text_size_18_sp resource holds, read through the
            // configuration rather than fixed in code.
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_18_sp));
            // This is the only non-zero kerning in the class; every other mapper that sets kerning
            // passes 0f.
            tvBuilder.setKerning(1f);
            tvBuilder.setAllCaps(true);
        }
    };

    /**
     * The reverse of titleLabelMapper: primary-coloured text with no background set, bold, at the
     * 20 sp resource size and with no extra kerning.
     */
    public AppFlavorDefault fragmentTitleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD));
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(true);
        }
    };

    /**
     * Sets both an enabled (white) and a disabled text colour, so the rendered colour follows the
     * widget's enabled state. Kerning and caps are not set, so those keep the builder's values.
     */
    public AppFlavorDefault nextButtonToolbarMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE));
            tvBuilder.setDisabledTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_DISABLED_TEXT));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD));
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp));
        }
    };

    public AppFlavorDefault switchButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            SwitchButtonMapper.Builder tvBuilder = (SwitchButtonMapper.Builder) mapper;
            // Both drawables are looked up by resource name strings, not R ids. Renaming either
            // drawable resource will not produce a compile error here.
            tvBuilder.setBackDrawable(mBrandingConfiguration.getDrawable("calibration_point_switch_back_selector"));
            tvBuilder.setThumbDrawable(mBrandingConfiguration.getDrawable("my_instrument_switch_thumb_selector"));
        }
    };

    /**
     * Sets no enabled colour, font or size. It only turns caps off, zeroes kerning and gives a
     * disabled colour, so the other properties come from the builder as it is.
     */
    public AppFlavorDefault cellLabelMapper= new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setAllCaps(false);
            tvBuilder.setKerning(0f);
            tvBuilder.setDisabledTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_DISABLED_TEXT));
        }
    };

    /**
     * underlineMapper and storeListUnderlineMapper use the same tertiary colour and differ only in
     * offset: 25f here, 0f for the store list.
     */
    public AppFlavorDefault underlineMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSUnderlineMapper.Builder ulBuilder = (BSUnderlineMapper.Builder) mapper;
            ulBuilder.setColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY));
            ulBuilder.setOffset(25f);
        }
    };

    /**
     * The store list text mappers vary only in colour, weight, size and caps. The header is
     * regular 14 sp mixed case, the item name bold 12 sp caps, the price bold 16 sp, and the
     * description regular 16 sp.
     */
    public AppFlavorDefault storeListGroupHeaderMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR));
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_14_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(false);
        }
    };

    public AppFlavorDefault storeListItemNameMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD));
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_12_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(true);
        }
    };

    /**
     * The price is the only store list text set in the secondary colour; the header, name and
     * description use primary.
     */
    public AppFlavorDefault storeListItemPriceMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD));
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(false);
        }
    };

    public AppFlavorDefault storeListItemDescriptionMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR));
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(false);
        }
    };

    /**
     * Offset 0f, compared with 25f in underlineMapper; the colour lookup is identical.
     */
    public AppFlavorDefault storeListUnderlineMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSUnderlineMapper.Builder ulBuilder = (BSUnderlineMapper.Builder) mapper;
            ulBuilder.setColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY));
            ulBuilder.setOffset(0f);
        }
    };


    /**
     * Each label mapper sets its own text, while its paired value mapper
     * (quantityDescriptionMapper, quantitySpecificationsMapper, quantityPriceMapper) sets none.
     * The value text therefore has to reach the builder some other way.
     */
    public AppFlavorDefault quantityLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR));
            // The label text is a literal in code, not a string resource, unlike the
            // setup-reorder-profile mappers, so it does not follow string resources.
            tvBuilder.setText("Quantity:");
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(true);
        }
    };

    /**
     * The description label is bold 14 sp caps; its value mapper below is regular 12 sp mixed
     * case.
     */
    public AppFlavorDefault quantityDescriptionLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD));
            tvBuilder.setText("Description:");
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_14_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(true);
        }
    };

    /**
     * No setText call here, so the builder's current text is left as it is.
     */
    public AppFlavorDefault quantityDescriptionMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR));
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_12_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(false);
        }
    };

    /**
     * Same style as quantityDescriptionLabelMapper; only the literal text differs.
     */
    public AppFlavorDefault quantitySpecificationsLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD));
            tvBuilder.setText("Specifications:");
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_14_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(true);
        }
    };


    /**
     * Same settings as quantityDescriptionMapper, including no text.
     */
    public AppFlavorDefault quantitySpecificationsMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR));
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_12_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(false);
        }
    };

    /**
     * The price label and quantityPriceMapper share colour, font, 16 sp size, zero kerning and
     * caps; the only difference is that this one sets the text.
     */
    public AppFlavorDefault quantityPriceLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR));
            tvBuilder.setText("Price:");
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(true);
        }
    };

    /**
     * Keeps caps on, unlike the description and specifications value mappers, which turn caps off.
     */
    public AppFlavorDefault quantityPriceMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
            tvBuilder.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR));
            tvBuilder.setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp));
            tvBuilder.setKerning(0f);
            tvBuilder.setAllCaps(true);
        }
    };



    /**
     * quantityDoneButtonMapper and buyButtonMapper are identical except for their text, "Done"
     * versus "Buy".
     */
    public AppFlavorDefault quantityDoneButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            ButtonMapper.Builder btnBuilder = (ButtonMapper.Builder) mapper;
            // Each setter returns the builder, which lets the calls chain. Background and disabled
            // background are null, so only the border and text carry colour: secondary when
            // enabled, light grey when disabled. Border width 10 and height 40 are passed as plain
            // integers.
            btnBuilder.setBorderWidth(10)
                      .setHeight(40)
                      .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                      .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                      .setText("Done")
                      .setBackgroundColor(null)
                      .setDisabledBackgroundColor(null)
                      .setBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                      .setDisabledTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY))
                      .setDisabledBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY));
        }
    };

    public AppFlavorDefault buyButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            ButtonMapper.Builder btnBuilder = (ButtonMapper.Builder) mapper;
            // Same chain as quantityDoneButtonMapper; any change to one button's look must be made
            // in both places to keep them matching.
            btnBuilder.setBorderWidth(10)
                    .setHeight(40)
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setText("Buy")
                    .setBackgroundColor(null)
                    .setDisabledBackgroundColor(null)
                    .setBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setDisabledTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY))
                    .setDisabledBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY));
        }
    };

    /**
     * Uses the calibration-button builder, which takes an arrow image by mipmap id as well as text
     * styling.
     */
    public AppFlavorDefault setupReorderProfileDoneButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSCalibrationButtonMapper.Builder btnBuilder = (BSCalibrationButtonMapper.Builder) mapper;
            // The text comes from a string resource read through the configuration, unlike the
            // literal "Done" and "Buy" texts. Colour and 22 sp size match
            // setupReorderProfileSkipButtonMapper.
            btnBuilder.setArrowImageId(R.mipmap.calibrationarrow)
                    .setBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_22_sp))
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setKerning(0f)
                    .setText(mBrandingConfiguration.getStringResource(R.string.fragment_button_setup_reorder_profile_text));
        }
    };

    /**
     * Mixed-case regular 14 sp text, also taken from a string resource through the configuration.
     */
    public AppFlavorDefault setupReorderProfileDescriptionMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder builder = (BSKerningTextViewMapper.Builder) mapper;
            builder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                   .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                   .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_14_sp))
                   .setKerning(0f)
                   .setAllCaps(false)
                   .setText(mBrandingConfiguration.getStringResource(R.string.fragment_description_setup_reorder_profile));
        }
    };


    /**
     * Casts to EditTextMapper.Builder, so it must be given an editable field's builder. It sets
     * only colour, font and size, with no kerning or caps.
     */
    public AppFlavorDefault fieldValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            EditTextMapper.Builder builder = (EditTextMapper.Builder) mapper;
            builder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp));
        }
    };

    /**
     * Same colour, font and size as fieldValueMapper, applied to a kerning text view builder
     * instead of an edit text builder.
     */
    public AppFlavorDefault stateFieldValueMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp));
        }
    };

    /**
     * Matches the two field value mappers except that its colour is primary, not secondary, which
     * distinguishes labels from their values.
     */
    public AppFlavorDefault fieldLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp));
        }
    };

    /**
     * Combines text styling with value limits on a number picker builder.
     */
    public AppFlavorDefault horizontalNumberPickerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSHorizontalNumberPickerMapper.Builder npBuilder = (BSHorizontalNumberPickerMapper.Builder) mapper;
            // Passes a lower bound of 1 and an upper bound of 99, so a quantity of 0 lies below
            // the range and no value needs more than two digits. The border width here is the
            // float 3f, whereas the button builders take an int.
            npBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                    .setBorderWidth(3f)
                    .setMinValue(1)
                    .setMaxValue(99);
        }
    };

    /**
     * Uses the same styling as fragmentTitleMapper: primary colour, bold, 20 sp resource size, no
     * kerning, all caps.
     */
    public AppFlavorDefault totalAndTaxMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder tvBuilder = (BSKerningTextViewMapper.Builder) mapper;
            tvBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_20_sp))
                    .setKerning(0f)
                    .setAllCaps(true);
        }
    };

    /**
     * Although it styles a skip button, it casts to BSKerningTextViewMapper.Builder, so it must
     * receive a text view builder, not a ButtonMapper one.
     */
    public AppFlavorDefault setupReorderProfileSkipButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mapper) {
            BSKerningTextViewMapper.Builder btnBuilder = (BSKerningTextViewMapper.Builder) mapper;
            // Colour, bold font and 22 sp size match setupReorderProfileDoneButtonMapper, but the
            // text is the literal "Skip" rather than a string resource.
            btnBuilder.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                      .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                      .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_22_sp))
                      .setKerning(0f)
                      .setAllCaps(true)
                      .setText("Skip");
        }
    };
}
