/*
 * Builds the styling mappers for the summary screen from a JSON branding configuration combined
 * with per-flavor defaults. The constructor stores the JSON, the app context and the parent
 * configuration, parses the shared branding objects, and only then creates SummaryDefaults from
 * this instance. Each getter builds a new mapper on every call, mixing colors, fonts, layers and
 * images looked up by name with the matching entry from the defaults. The button getters also pass
 * their builder through adjustBorderWidth before building, and the style node is read from the
 * JSON again on each request.
 */
package com.almero.humiditrak.ui.summary;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.summary.SummaryDefaults;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataBrandField;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.DialMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;

import io.ralrovo.logger.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import static com.almero.humiditrak.ui.branding.BrandingStrings.*;

public class SummaryBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {
    /**
     * Assigned once in the constructor; every getter that calls setAppFlavorDefaults reads one of
     * its mapper fields.
     */
    private SummaryDefaults defaults;

    public SummaryBrandingConfiguration(IBrandingConfiguration parent,
                                        final JSONObject jsonConfiguration,
                                        final AppContext appContext) {
        mJsonConfiguration = jsonConfiguration;
        mAppContext = appContext;
        mBrandingConfigurationParent = parent;

        // The three fields are set first and parsing runs next, because SummaryDefaults is then
        // handed this object before the constructor has returned.
        parseCommonObjects();

        defaults = new SummaryDefaults(this);

    }

    /**
     * Divider border: the only styling is a background color taken from the divider gray entry.
     */
    public ViewMapper getBorderMapper() {
        return ViewMapper.builder().setBackgroundColor(getColorByName(USER_INTERFACE_DIVIDER_GRAY_COLOR)).build();
    }

    /**
     * Grey, all-caps, fixed English label on the base button layer; it gets no flavor defaults,
     * unlike the restock button.
     */
    public ButtonMapper getDetailsButtonMapper() {
        ButtonMapper.Builder builder = ButtonMapper.builder()
                .setTextColor(getColorByName(USER_INTERFACE_COLOR_GREY_8E))
                .setBrandingLayer(getLayerByName(USER_INTERFACE_LAYER_BASE_BUTTON))
                .setTextFont(getFontByName(USER_INTERFACE_FONT_OSWALD_LIGHT))
                .setAllCaps(true)
                .setFontSize(getIntRes(R.integer.text_size_16_sp))
                .setText("DETAILS");
        // Called for its effect on the builder, so it has to come before build() for the change to
        // reach the returned mapper.
        adjustBorderWidth(builder);
        return builder.build();

    }

    /**
     * Identical to the details button except for the alert text color and the fixed label.
     */
    public ButtonMapper getFixButtonMapper() {
        ButtonMapper.Builder builder =  ButtonMapper.builder()
                .setTextColor(getColorByName(USER_INTERFACE_ALERT_COLOR))
                .setBrandingLayer(getLayerByName(USER_INTERFACE_LAYER_BASE_BUTTON))
                .setTextFont(getFontByName(USER_INTERFACE_FONT_OSWALD_LIGHT))
                .setAllCaps(true)
                .setFontSize(getIntRes(R.integer.text_size_16_sp))
                .setText("FIX");
        adjustBorderWidth(builder);
        return builder.build();

    }

    /**
     * Like the other single-line getters below, this sets no configuration value of its own and
     * only wraps a defaults entry in a fresh mapper.
     */
    public BSKerningTextViewMapper getItemCapacityLabelMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.itemCapacityLabelMapper).build();
    }

    public BSKerningTextViewMapper getItemDescriptionLabelMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.itemDescriptionLabelMapper).build();
    }

    /**
     * Font comes from the configuration and everything else from the flavor defaults.
     */
    public TextViewMapper getLastCurrentReadingMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFontByName(USER_INTERFACE_FONT_OSWALD_LIGHT))
                .setAppFlavorDefaults(defaults.lastCurrentReadingMapper)
                .build();

    }

    public BSKerningTextViewMapper getLastUpdatedLabelMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.lastUpdatedLabelMapper).build();
    }

    public BSKerningTextViewMapper getLastUpdatedMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.lastUpdatedMapper).build();

    }

    /**
     * Only the light grey text color is set; there are no flavor defaults.
     */
    public TextViewMapper getLastUpdatedTextMapper() {
        return TextViewMapper.builder().setTextColor(getColorByName(USER_INTERFACE_COLOR_LIGHT_GREY)).build();

    }

    public DialMapper getMainDialMapper() {
        return DialMapper.builder().setAppFlavorDefaults(defaults.mainDialMapper).build();
    }

    public BSKerningTextViewMapper getNextButtonToolbarMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.nextButtonToolbarMapper).build();

    }

    /**
     * The format argument is a fixed literal rather than data from the configuration or the
     * device, so every call produces the same text.
     */
    public BSKerningTextViewMapper getPackExpiresTextMapper() {

        return BSKerningTextViewMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.summary_pack_expires_text, "9\\15\\17"))
                .setAppFlavorDefaults(defaults.packExpiresTextMapper).build();

    }

    /**
     * Text comes from a string resource, the color comes through getColor rather than
     * getColorByName, and the layer is looked up by a literal key instead of a BrandingStrings
     * constant.
     */
    public ButtonMapper getRestockHumidityPackButtonMapper() {
        ButtonMapper.Builder builder = ButtonMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.reorder_humidity_pack_button_text))
                .setTextColor(getColor(USER_INTERFACE_LOGIN_FORGOT_PASSWORD_COLOR))
                .setBrandingLayer(getLayerByName("summaryOrderButton"))
                .setAppFlavorDefaults(defaults.restockHumidityPackButtonMapper);
        adjustBorderWidth(builder);
        return builder.build();

    }

    public ViewGroupMapper getSectionMapper() {
        return ViewGroupMapper.builder().setAppFlavorDefaults(defaults.sectionMapper).build();

    }

    public TextViewMapper getCellMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFontByName(USER_INTERFACE_FONT_OSWALD_LIGHT))
                .setAppFlavorDefaults(defaults.cellMapper)
                .build();
    }

    public DialMapper getSummaryDialMapper() {
        return DialMapper.builder().setAppFlavorDefaults(defaults.summaryDialMapper).build();

    }

    public BSKerningTextViewMapper getTitleLabelMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.titleLabelMapper).build();
    }

    /**
     * Title background uses the primary color, and flavor defaults are layered on top.
     */
    public ViewMapper getTitleMapper() {
        return ViewMapper.builder().setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                .setAppFlavorDefaults(defaults.titleMapper).build();

    }

    public ToolbarMenuMapper getToolbarMenuMapper() {
        return ToolbarMenuMapper.builder().setAppFlavorDefaults(defaults.toolbarMenuMapper).build();

    }

    /**
     * Both toolbar image getters reuse the home view bar button image keys, left and right
     * respectively.
     */
    public ImageViewMapper getLeftToolbarImageMapper() {
        return ImageViewMapper.builder().setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_HOME_VIEW_LEFT_BAR_BUTTON_IMAGE))
                .setAppFlavorDefaults(defaults.toolbarLeftImageMapper).build();
    }

    public ImageViewMapper getRightToolbarImageMapper() {
        return ImageViewMapper.builder().setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_HOME_VIEW_RIGHT_BAR_BUTTON_IMAGE))
                .setAppFlavorDefaults(defaults.toolbarRightImageMapper).build();
    }

    /**
     * Background image and color come from the login screen keys, matching
     * getLinearContainerMapper but producing a ViewGroupMapper.
     */
    public ViewGroupMapper getContainerMapper() {
        return ViewGroupMapper.builder().setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_NAME))
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_COLOR))
                .build();
    }

    /**
     * Scans getBrands() in order and compares names case-insensitively, so "alpha" matches a brand
     * named "Alpha" and the first match wins. A null brandName throws NullPointerException as soon
     * as there is any brand to compare.
     */
    public ImageViewMapper getBrandImageMapper(String brandName) {
        BrandingFeatureContainerMetadataBrandField foundBrand = null;

        for (BrandingFeatureContainerMetadataBrandField brand : getBrands()) {
            if (brandName.equalsIgnoreCase(brand.brandName)) {
                foundBrand = brand;
                break;
            }
        }

        ImageViewMapper.Builder builder = ImageViewMapper.builder();
        // With no match the builder gets no background image, and the returned mapper carries only
        // the flavor defaults.
        if (foundBrand != null) {
            builder.setBackgroundImage(getImageResourceIdByName(foundBrand.logoImageName));
        }
        return builder.setAppFlavorDefaults(defaults.brandImageMapper).build();
    }

    @Override
    public JSONObject getStyleNode() {
        try {
            // A missing style key, or a value that is not a JSON object, raises JSONException; it
            // is logged and the method returns null, so callers must handle null.
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
        }
        return null;
    }

    /**
     * Same background image and color lookups as getContainerMapper, wrapped in a
     * LinearLayoutMapper.
     */
    public LinearLayoutMapper getLinearContainerMapper() {
        return LinearLayoutMapper.builder().setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_NAME))
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_COLOR))
                .build();

    }
}
