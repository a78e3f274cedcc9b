/*
 * Builds the view mappers that style the instrument details screen from a JSON branding node. The
 * constructor stores the JSON, app context and parent configuration in inherited fields, parses
 * the common objects, creates the flavor defaults from this instance and reads the cell settings.
 * Each getter starts a fresh builder, fills it from the cell settings, JSON keys, named colors or
 * fonts and a matching defaults entry, then builds it, so every call returns a new mapper. The
 * cell settings and defaults are shared by the getters and must be set before any of them runs.
 */
package com.almero.humiditrak.ui.instrument_details;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.instrument_details.DetailsBrandingConfigurationDefaults;
import com.almero.humiditrak.ui.branding.BrandingCell;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.CircleImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.FrameLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.RelativeLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class InstrumentDetailsBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    /**
     * Flavor-specific defaults built from this configuration; most getters pass one of its mapper
     * entries to setAppFlavorDefaults, and a few delegate plain values to it.
     */
    private DetailsBrandingConfigurationDefaults defaults;
    /**
     * Cell styling parsed from the JSON cell node; it is public and not final, and the getters
     * read its fonts, colors, sizes and height again on every call.
     */
    public BrandingCell brandingCellConfiguration;

    /**
     * The three inherited fields are assigned before parseCommonObjects runs and before the
     * defaults receive this instance, and the cell is read last; the getters dereference both
     * defaults and brandingCellConfiguration, so neither may be left null.
     */
    public InstrumentDetailsBrandingConfiguration(IBrandingConfiguration configuration, JSONObject detailsConfigurationJson, AppContext appContext) {
        mJsonConfiguration = detailsConfigurationJson;
        mAppContext = appContext;
        mBrandingConfigurationParent = configuration;

        parseCommonObjects();

        defaults = new DetailsBrandingConfigurationDefaults(this);
        brandingCellConfiguration = getCell(detailsConfigurationJson, BrandingStrings.USER_INTERFACE_DETAILS_VIEW_CELL_CONFIG);
        // The three font sizes come from integer resources and overwrite whatever getCell
        // assigned, so these sizes follow the resources rather than the JSON node.
        brandingCellConfiguration.titleFontSize = getIntRes(R.integer.details_info_title_size);
        brandingCellConfiguration.subtitleFontSize = getIntRes(R.integer.details_info_subtitle_size);
        brandingCellConfiguration.infoTitleFontSize = getIntRes(R.integer.details_info_title_info_size);
    }

    @Override
    public JSONObject getStyleNode() {
        // getJSONObject throws when the style key is missing or holds a non-object value; the
        // error is logged and null is returned, so callers must handle a null style node.
        try {
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException exception) {
            Log.e("Error reading DetailsBrandingConfiguration value from Json", exception);
            return null;
        }
    }

    /**
     * Shared base for cell labels with the cell title font and color and the label defaults;
     * callers add a font size and build it, so the three label variants differ only in size: title
     * size, info title size or a fixed 12.
     */
    private TextViewMapper.Builder getCommonCellLabelMapper() {
        return TextViewMapper.builder()
            .setTextFont(brandingCellConfiguration.titleFont)
            .setTextColor(brandingCellConfiguration.titleColor)
            .setAppFlavorDefaults(defaults.cellLabelMapper);
    }

    public LinearLayoutMapper getCellMapper(boolean visible) {
        return LinearLayoutMapper.builder()
            .setAppFlavorDefaults(defaults.cellMapper)
            .setVisible(visible)
            .build();
    }

    /**
     * The label shows when the caller asks for it or when the JSON required flag is true; for
     * example, getRequiredLabelMapper() passes false, so visibility then depends on the flag
     * alone.
     */
    public TextViewMapper getRequiredLabelMapper(boolean visible) {
        return TextViewMapper.builder()
            .setAppFlavorDefaults(defaults.requiredLabelMapper)
            .setVisible(visible || getBoolean(BrandingStrings.USER_INTERFACE_DETAILS_TYPE_CELL_REQUIRED))
            .build();
    }

    public TextViewMapper getRequiredIndicatorMapper() {
        return TextViewMapper.builder()
            .setAppFlavorDefaults(defaults.requiredIndicatorMapper)
            .build();
    }

    public TextViewMapper getCellLabelMapper() {
        return getCommonCellLabelMapper()
            .setFontSize(this.brandingCellConfiguration.titleFontSize)
            .build();
    }

    public TextViewMapper getInfoCellLabelMapper() {
        return getCommonCellLabelMapper()
            .setFontSize(this.brandingCellConfiguration.infoTitleFontSize)
            .build();
    }

    public TextViewMapper getCellLabelIndicatesReqMapper() {
        return getCommonCellLabelMapper()
            .setFontSize(12.0F)
            .build();
    }

    public TextViewMapper getRequiredLabelMapper() {
        return getRequiredLabelMapper(false);
    }

    public TextViewMapper getCellTypeValueTextViewMapper() {
        // Uses the subtitle font with the title font size and the secondary named color instead of
        // the cell subtitle color.
        return TextViewMapper.builder()
            .setTextFont(this.brandingCellConfiguration.subtitleFont)
            .setFontSize(this.brandingCellConfiguration.titleFontSize)
            .setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
            .build();
    }

    /**
     * Same font, color, size, background, height and defaults as getCellValueTextMapper, but built
     * for an editable field.
     */
    public EditTextMapper getCellValueMapper() {
        return EditTextMapper.builder()
            .setTextFont(this.brandingCellConfiguration.subtitleFont)
            .setTextColor(this.brandingCellConfiguration.subtitleColor)
            .setFontSize(this.brandingCellConfiguration.subtitleFontSize)
            .setBackgroundColor(this.brandingCellConfiguration.subtitleBackgroundColor)
            .setHeight(this.brandingCellConfiguration.height)
            .setAppFlavorDefaults(defaults.cellValueMapper)
            .build();
    }

    public ButtonMapper getImagePickerButtonMapper() {
        return ButtonMapper.builder()
            .setAppFlavorDefaults(defaults.imagePickerButtonMapper)
            .build();
    }

    public TextViewMapper getCellValueTextMapper() {
        return TextViewMapper.builder()
            .setTextFont(this.brandingCellConfiguration.subtitleFont)
            .setTextColor(this.brandingCellConfiguration.subtitleColor)
            .setFontSize(this.brandingCellConfiguration.subtitleFontSize)
            .setBackgroundColor(this.brandingCellConfiguration.subtitleBackgroundColor)
            .setHeight(this.brandingCellConfiguration.height)
            .setAppFlavorDefaults(defaults.cellValueMapper)
            .build();
    }

    /**
     * Uses the same subtitle background color and cell height as the value mappers.
     */
    public FrameLayoutMapper getFieldContainerMapper() {
        return FrameLayoutMapper.builder()
            .setBackgroundColor(this.brandingCellConfiguration.subtitleBackgroundColor)
            .setHeight(this.brandingCellConfiguration.height)
            .build();
    }

    /**
     * Plain relative layout mapper with no branding values set.
     */
    public RelativeLayoutMapper getRelativeCellMapper() {
        return RelativeLayoutMapper.builder()
            .build();
    }

    /**
     * This text view and the edit text below share the device name font and color keys; the text
     * view's visibility follows the JSON flag, while the edit text is always built hidden.
     */
    public TextViewMapper getFakeInstrumentNameMapper() {
        return TextViewMapper.builder()
            .setTextFont(getFont(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_NAME_TEXT_FIELD_FONT))
            .setTextColor(getColor(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_NAME_TEXT_FIELD_COLOR))
            .setVisible(getBoolean(BrandingStrings.USER_INTERFACE_DETAILS_DEVICE_NAME_VISIBLE))
            .build();
    }

    public EditTextMapper getInstrumentNameMapper() {
        return EditTextMapper.builder()
            .setTextFont(getFont(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_NAME_TEXT_FIELD_FONT))
            .setTextColor(getColor(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_NAME_TEXT_FIELD_COLOR))
            .setVisible(false)
            .build();
    }

    public TextViewMapper getCellValueTextViewMapper() {
        return TextViewMapper.builder()
            .setTextFont(this.brandingCellConfiguration.subtitleFont)
            .setTextColor(this.brandingCellConfiguration.subtitleColor)
            .build();
    }

    /**
     * Subtitle font paired with the device name text color key rather than the cell subtitle
     * color.
     */
    public TextViewMapper getCellBrandTextViewMapper() {
        return TextViewMapper.builder()
            .setTextFont(this.brandingCellConfiguration.subtitleFont)
            .setTextColor(getColor(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_NAME_TEXT_FIELD_COLOR))
            .build();
    }

    public LinearLayoutMapper getCellMapper() {
        return getCellMapper(true);
    }

    public BSKerningTextViewMapper getTitleLabelMapper() {
        return BSKerningTextViewMapper.builder()
            .setAppFlavorDefaults(defaults.titleLabelMapper)
            .build();
    }

    public TextViewMapper getEditButtonMapper() {
        return TextViewMapper.builder()
            .setAppFlavorDefaults(defaults.editButtonMapper)
            .build();
    }

    public TextViewMapper getCancelButtonMapper() {
        return TextViewMapper.builder()
            .setAppFlavorDefaults(defaults.cancelButtonMapper)
            .build();
    }

    public ButtonMapper getDoneButtonMapper() {
        return ButtonMapper.builder()
            .setAppFlavorDefaults(defaults.doneButtonMapper)
            .build();
    }

    public ToolbarMenuMapper getTitleMapper() {
        // The toolbar background is the primary named color, set before the title defaults are
        // applied.
        return ToolbarMenuMapper.builder()
            .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
            .setAppFlavorDefaults(defaults.titleMapper)
            .build();
    }

    public BSKerningTextViewMapper getTitleDialogMapper() {
        // The bold key yields a font name, which is then resolved to a font; the size comes from a
        // resource, not from the cell settings.
        return BSKerningTextViewMapper.builder()
            .setTextFont(getFontByName(getString(BrandingStrings.USER_INTERFACE_FONT_BOLD)))
            .setFontSize(getIntRes(R.integer.text_size_18_sp))
            .setAppFlavorDefaults(defaults.titleDialogMapper)
            .build();
    }

    public ImageViewMapper getRightToolbarImageMapper() {
        return ImageViewMapper.builder()
            .setBackgroundImage(R.drawable.toolbar_menu_selector)
            .build();
    }

    public TextViewMapper getRightButtonMapper() {
        return TextViewMapper.builder()
            .setAppFlavorDefaults(defaults.rightButtonMapper)
            .build();
    }

    public TextViewMapper getRightGreenButtonMapper() {
        // Named medium green text color combined with the enabled-button defaults, unlike
        // getRightButtonMapper, which uses only its own defaults entry.
        return TextViewMapper.builder()
            .setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_MEDIUM_GREEN))
            .setAppFlavorDefaults(defaults.rightEnabledButtonMapper)
            .build();
    }

    public BSUnderlineMapper getSeparatorMapper() {
        // Dash style and height percentage are both read by key through the inherited getters.
        return BSUnderlineMapper.builder()
            .setDashed(getBoolean(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_SEPARATOR_DASHED))
            .setHeightPercentage(getFloat(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_SEPARATOR_HEIGHT_SCALAR))
            .setAppFlavorDefaults(defaults.underlineMapper)
            .build();
    }

    /**
     * The builder is kept in a variable so adjustBorderWidth can modify it before build; the
     * cancel variant below differs only in its layer name.
     */
    public ButtonMapper getDialogButtonMapper() {
        ButtonMapper.Builder builder = ButtonMapper.builder()
                .setBrandingLayer(getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_NOTICE_DIALOG_BUTTON));

        adjustBorderWidth(builder);
        return builder.build();
    }

    public ButtonMapper getDialogButtonCancelMapper() {
        ButtonMapper.Builder builder = ButtonMapper.builder()
                .setBrandingLayer(getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_NOTICE_DIALOG_CANCEL_BUTTON));

        adjustBorderWidth(builder);
        return builder.build();
    }

    /**
     * Returns the string stored under the default type key unchanged.
     */
    public String getDefaultItem() {
        return getString(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_DEFAULT_TYPE);
    }

    public boolean shouldDisplayTypeField() {
        return getBoolean(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_CELL_VISIBLE);
    }

    /**
     * Avatar images and the done button colors are not mapper-based and are passed straight
     * through from the defaults.
     */
    public Integer[] getAvatarImageCollection() {
        return defaults.getAvatarImageCollection();
    }

    public ViewGroupMapper getContentContainerMapper() {
        return ViewGroupMapper.builder()
            .setAppFlavorDefaults(defaults.contentContainerMapper)
            .build();
    }

    public ViewGroupMapper getNavigationContainerMapper() {
        return ViewGroupMapper.builder()
            .setAppFlavorDefaults(defaults.navigationContainerMapper)
            .build();
    }

    public int getDoneButtonDisabledColor() {
        return defaults.getDoneButtonDisabledColor();
    }

    public int getDoneButtonEnabledColor() {
        return defaults.getDoneButtonEnabledColor();
    }

    /**
     * The edit overlay flag is read from a boolean key before the flavor defaults are applied.
     */
    public CircleImageViewMapper getAvatarImageMapper() {
        return CircleImageViewMapper.builder()
            .setShowEditOverlayEnabled(getBoolean(BrandingStrings.USER_INTERFACE_DETAILS_EDIT_OVERLAY_ENABLED))
            .setAppFlavorDefaults(defaults.avatarImageMapper)
            .build();
    }

    public ImageViewMapper getLeftToolbarImageMapper() {
        return ImageViewMapper.builder()
            .setBackgroundImage(R.drawable.ic_arrow_back)
            .setAppFlavorDefaults(defaults.toolbarLeftImageMapper)
            .build();
    }

    public CircleImageViewMapper getAvatarImageSelectorMapper() {
        return CircleImageViewMapper.builder()
            .setAppFlavorDefaults(defaults.avatarImageSelectorMapper)
            .build();
    }

}
