/*
 * Supplies the purchasing screens with styling mappers built from a JSON branding configuration.
 * The constructor stores the JSON, app context and parent configuration in inherited fields,
 * parses the shared objects, and then builds a PurchasingDefaults from this instance. Each mapper
 * getter after that starts a new builder. It sets values read from the configuration, from a
 * BrandingCell or from a string resource, usually together with the matching default entry, and
 * returns the built mapper. Callers apply the mapper to their own views, so no code here touches a
 * view or keeps per-screen state.
 */
package com.almero.humiditrak.ui.purchasing;

import android.graphics.drawable.Drawable;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.purchasing.PurchasingDefaults;
import com.almero.humiditrak.ui.branding.BrandingCell;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSCalibrationButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.BSHorizontalNumberPickerMapper;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ConstraintLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.SwitchButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchasingBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    /**
     * Default mapper settings for the purchasing screens. It is assigned only at the end of the
     * constructor and is null before that, so any getter that reads it would throw
     * NullPointerException if reached earlier.
     */
    private PurchasingDefaults defaults;



    /**
     * The inherited configuration fields are set before parseCommonObjects is called, so that call
     * runs with the JSON, context and parent already in place.
     */
    public PurchasingBrandingConfiguration(IBrandingConfiguration brandingConfigurationParent, JSONObject jsonConfiguration, AppContext appContext) {
        super();
        mJsonConfiguration = jsonConfiguration;
        mAppContext = appContext;
        mBrandingConfigurationParent = brandingConfigurationParent;

        parseCommonObjects();

        // Defaults read from this configuration, so they are created after the common objects are parsed.
        defaults = new PurchasingDefaults(this);

    }

    public ViewGroupMapper getBackgroundMapper() {
        return ViewGroupMapper.builder()
                .setAppFlavorDefaults(defaults.backgroundMapper)
                .build();
    }

    public ButtonMapper getBuyButtonMapper() {
        return ButtonMapper.builder()
                .setAppFlavorDefaults(defaults.buyButtonMapper)
                .build();
    }

    /**
     * Takes the title font and color from the given cell and pairs them with the shared cell-label
     * defaults. getCellTipLabelMapper uses the same defaults but the cell's subtitle font and
     * color, so the two labels differ only in those values.
     */
    public BSKerningTextViewMapper getCellLabelMapper(BrandingCell brandingCell) {
        return BSKerningTextViewMapper.builder()
                .setTextFont(brandingCell.titleFont)
                .setTextColor(brandingCell.titleColor)
                .setAppFlavorDefaults(defaults.cellLabelMapper)
                .build();
    }

    public LinearLayoutMapper getCellMapper() {
        return LinearLayoutMapper.builder()
                .setAppFlavorDefaults(defaults.cellMapper)
                .build();
    }

    public BSKerningTextViewMapper getCellTipLabelMapper(BrandingCell brandingCell) {
        return BSKerningTextViewMapper.builder()
                .setTextFont(brandingCell.subtitleFont)
                .setTextColor(brandingCell.subtitleColor)
                .setAppFlavorDefaults(defaults.cellLabelMapper)
                .build();
    }

    /**
     * Styled only from the cell's subtitle font and color, with no flavor defaults attached.
     * getCellValueTextViewMapper below does the same for plain text views.
     */
    public EditTextMapper getCellValueMapper(BrandingCell brandingCell) {
        return EditTextMapper.builder()
                .setTextFont(brandingCell.subtitleFont)
                .setTextColor(brandingCell.subtitleColor)
                .build();
    }

    /**
     * Only the font comes from the cell. Both colors are looked up by name in the configuration,
     * and the light secondary color is the one set for the disabled state.
     */
    public TextViewMapper getCellValueRightAlignedTextViewMapper(BrandingCell brandingCell) {
        return TextViewMapper.builder()
                .setTextFont(brandingCell.titleFont)
                .setTextColor(this.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                .setDisabledTextColor(this.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY_LIGHT))
                .build();
    }

    public TextViewMapper getCellValueTextViewMapper(BrandingCell brandingCell) {
        return TextViewMapper.builder()
                .setTextFont(brandingCell.subtitleFont)
                .setTextColor(brandingCell.subtitleColor)
                .build();
    }

    public ConstraintLayoutMapper getConstraintCellMapper() {
        return ConstraintLayoutMapper.builder()
                .setAppFlavorDefaults(defaults.constraintCellMapper)
                .build();
    }

    /**
     * The background image and color come from the login screen keys, and no flavor defaults are
     * attached.
     */
    public LinearLayoutMapper getContainerMapper() {
        return LinearLayoutMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_NAME))
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_COLOR))
                .build();
    }

    /**
     * Returns null for a null or empty name without touching resources. Otherwise the name is
     * resolved to a resource id through getImageResourceIdByName, and the drawable is loaded from
     * the app context.
     */
    public Drawable getDrawable(String drawableName) {
        if (drawableName == null || drawableName.isEmpty()) {
            return null;
        }

        return this.mAppContext.getDrawable(getImageResourceIdByName(drawableName));
    }

    public BSKerningTextViewMapper getFieldLabelMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.fieldLabelMapper)
                .build();
    }

    public EditTextMapper getFieldValueMapper() {
        return EditTextMapper.builder()
                .setAppFlavorDefaults(defaults.fieldValueMapper)
                .build();
    }

    /**
     * The background image is read from the home view bar button image key and combined with the
     * left toolbar image defaults.
     */
    public ImageViewMapper getLeftToolbarImageMapper() {
        return ImageViewMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_HOME_VIEW_RIGHT_BAR_BUTTON_IMAGE))
                .setAppFlavorDefaults(defaults.toolbarLeftImageMapper)
                .build();
    }

    public BSKerningTextViewMapper getNextButtonToolbarMapper() { return BSKerningTextViewMapper.builder()
            .setAppFlavorDefaults(defaults.nextButtonToolbarMapper)
            .build();
    }

    /**
     * The label and the value of each quantity row have separate default entries, so they can be
     * styled independently of each other.
     */
    public BSKerningTextViewMapper getQuantityDescriptionLabelMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.quantityDescriptionLabelMapper)
                .build();
    }

    public BSKerningTextViewMapper getQuantityDescriptionMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.quantityDescriptionMapper)
                .build();
    }

    public ButtonMapper getQuantityDoneButtonMapper() {
        return ButtonMapper.builder()
                .setAppFlavorDefaults(defaults.quantityDoneButtonMapper)
                .build();
    }

    public BSKerningTextViewMapper getQuantityLabelMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.quantityLabelMapper)
                .build();
    }

    public BSKerningTextViewMapper getQuantityPriceLabelMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.quantityPriceLabelMapper)
                .build();
    }

    public BSKerningTextViewMapper getQuantityPriceMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.quantityPriceMapper)
                .build();
    }

    /**
     * Carries only visibility, taken from isQuantitySelectorAvailable at the moment of the call.
     * The result therefore reflects the configuration each time it is requested.
     */
    public LinearLayoutMapper getQuantitySelectorMapper() {
        return LinearLayoutMapper.builder()
                .setVisible(isQuantitySelectorAvailable())
                .build();
    }

    public BSKerningTextViewMapper getQuantitySpecificationsLabelMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.quantitySpecificationsLabelMapper)
                .build();
    }

    public BSKerningTextViewMapper getQuantitySpecificationsMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.quantitySpecificationsMapper)
                .build();
    }

    public ImageViewMapper getRightToolbarImageMapper() {
        return ImageViewMapper.builder()
                .setAppFlavorDefaults(defaults.toolbarRightImageMapper)
                .build();
    }

    /**
     * The dashed flag and the height scalar are read from the details view separator keys on each
     * call, and then the shared underline defaults are attached.
     */
    public BSUnderlineMapper getSeparatorMapper() {
        return BSUnderlineMapper.builder()
                .setDashed(this.getBoolean(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_SEPARATOR_DASHED))
                .setHeightPercentage(this.getFloat(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_SEPARATOR_HEIGHT_SCALAR))
                .setAppFlavorDefaults(defaults.underlineMapper)
                .build();
    }

    public BSKerningTextViewMapper getSetupReorderProfileDescriptionMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.setupReorderProfileDescriptionMapper)
                .build();
    }

    /**
     * The done button is built with the calibration button mapper type rather than ButtonMapper,
     * with its own default entry.
     */
    public BSCalibrationButtonMapper getSetupReorderProfileDoneButtonMapper() {
        return BSCalibrationButtonMapper.builder()
                .setAppFlavorDefaults(defaults.setupReorderProfileDoneButtonMapper)
                .build();
    }

    public BSKerningTextViewMapper getSetupReorderProfileSkipButtonMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.setupReorderProfileSkipButtonMapper)
                .build();
    }

    public BSKerningTextViewMapper getStateFieldValueMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.stateFieldValueMapper)
                .build();
    }

    public BSKerningTextViewMapper getStoreListGroupHeaderMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.storeListGroupHeaderMapper)
                .build();
    }

    public BSKerningTextViewMapper getStoreListItemDescriptionMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.storeListItemDescriptionMapper)
                .build();
    }

    public BSKerningTextViewMapper getStoreListItemNameMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.storeListItemNameMapper)
                .build();
    }

    public BSKerningTextViewMapper getStoreListItemPriceMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.storeListItemPriceMapper)
                .build();
    }

    /**
     * Unlike getSeparatorMapper, this separator is always dashed rather than reading that flag
     * from the configuration.
     */
    public BSUnderlineMapper getStoreListSeparatorMapper() {
        return BSUnderlineMapper.builder()
                .setDashed(true)
                .setAppFlavorDefaults(defaults.storeListUnderlineMapper)
                .build();
    }

    public BSKerningTextViewMapper getTitleLabelMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.titleLabelMapper)
                .build();
    }

    /**
     * The title background uses the primary color looked up by name, combined with the title
     * defaults.
     */
    public ViewMapper getTitleMapper() {
        return ViewMapper.builder()
                .setBackgroundColor(this.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                .setAppFlavorDefaults(defaults.titleMapper)
                .build();
    }

    public ToolbarMenuMapper getToolbarMenuMapper() {
        return ToolbarMenuMapper.builder()
                .setAppFlavorDefaults(defaults.toolbarMenuMapper)
                .build();
    }

    public BSKerningTextViewMapper getTotalAndTaxMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.totalAndTaxMapper)
                .build();
    }

    /**
     * The text is loaded from the shipping address fragment title string resource through the app
     * context's resources, and is set before the fragment title defaults are attached.
     */
    public BSKerningTextViewMapper getFragmentTitleMapper() {
        return BSKerningTextViewMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.fragment_title_shipping_address))
                .setAppFlavorDefaults(defaults.fragmentTitleMapper)
                .build();
    }

    public BSHorizontalNumberPickerMapper getHorizontalNumberPickerMapper() {
        return BSHorizontalNumberPickerMapper.builder()
                .setAppFlavorDefaults(defaults.horizontalNumberPickerMapper)
                .build();
    }

    /**
     * Reads the style object from the stored JSON. org.json throws JSONException when the key is
     * missing or its value is not an object; that is logged here and turned into a null result, so
     * callers must handle null.
     */
    @Override
    public JSONObject getStyleNode() {
        try {
            return this.getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading PurchasingBrandingConfiguration value from Json", e);
        }
        return null;
    }

    public SwitchButtonMapper getSwitchButtonMapper() {
        return SwitchButtonMapper.builder()
                .setAppFlavorDefaults(defaults.switchButtonMapper)
                .build();
    }
}
