/*
 * Builds styling mapper objects for the instrument list screen by combining values looked up by
 * key in the JSON branding configuration (colors, fonts, layers, images) with per-flavor default
 * mappers held in a MyInstrumentListDefaults. The constructor stores the JSON, app context and
 * parent configuration, runs parseCommonObjects, then creates the defaults and reads the sub view.
 * Nearly every getter dereferences defaults, so none of them may be called before the constructor
 * has assigned it. Most getters build a new mapper on each call. The two toolbar title label
 * mappers are built once and then kept in fields. getStyleNode hands the JSON style section to the
 * base class.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.graphics.Color;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.my_instruments.MyInstrumentListDefaults;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataBrandField;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.BrandingView;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSCalibrationButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.CircleImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;
import com.almero.humiditrak.ui.my_instruments.adapter.view_holder.BaseMyInstrumentsViewHolder;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInstrumentListBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    /**
     * Null until getToolbarBackTitleLabelMapper first runs, then returned unchanged on every later
     * call.
     */
    private TextViewMapper toolbarBackTitleLabelMapper;
    /**
     * Null until getToolbarMenuTitleLabelMapper first runs, then returned unchanged on every later
     * call.
     */
    private TextViewMapper toolbarMenuTitleLabelMapper;
    private MyInstrumentListDefaults defaults;
    /**
     * Read once from the constructor's JSON and never refreshed, so later edits to that JSON do
     * not reach getSubView().
     */
    private BrandingView subView;

    /**
     * The inherited fields are set first so that they are already in place when parseCommonObjects
     * and getSubView run further down.
     */
    public MyInstrumentListBrandingConfiguration(IBrandingConfiguration mBrandingConfigurationParent, JSONObject mJsonConfiguration, AppContext mAppContext) {
        this.mJsonConfiguration = mJsonConfiguration;
        this.mAppContext = mAppContext;
        this.mBrandingConfigurationParent = mBrandingConfigurationParent;

        parseCommonObjects();

        // Created after parseCommonObjects and given this instance; getters that read defaults
        // would throw a NullPointerException if this line were skipped.
        defaults = new MyInstrumentListDefaults(this);
        subView = getSubView(mJsonConfiguration);
    }

    public BSKerningTextViewMapper getEmptyValuableListTextMapper(){
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.emptyValuableListTextMapper).build();
    }

    public BSKerningTextViewMapper getEmptyValuableListTipTextMapper(){
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.emptyValuableListTipTextMapper).build();
    }

    /**
     * Unlike the plain default-only getters, this one also applies the configured primary color as
     * the text color.
     */
    public TextViewMapper getInstrumentNameMapper() {
        return TextViewMapper.builder()
                .setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                .setAppFlavorDefaults(defaults.instrumentNameMapper).build();
    }

    public ViewMapper getTitleMapper() {
        return ViewMapper.builder()
                .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                .setAppFlavorDefaults(defaults.titleMapper).build();
    }

    /**
     * Only a selected container gets the dark gray background; for an unselected one the builder
     * is built with no properties set.
     */
    public ViewGroupMapper getContainerBackgroundMapper(boolean isSelectedContainer) {
        ViewGroupMapper.Builder builder = ViewGroupMapper.builder();
        if (isSelectedContainer) {
            builder.setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_TAYLOR_DARK_GRAY_COLOR));
        }
        return builder.build();
    }

    public CircleImageViewMapper getContainerImageMapper() {
        return CircleImageViewMapper.builder()
                .setAppFlavorDefaults(defaults.containerImageMapper).build();
    }

    public TextViewMapper getContainerNameMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.instrumentContainerNameMapper).build();
    }

    /**
     * Uses only the configured divider gray with no flavor defaults.
     */
    public ViewMapper getBorderMapper() {
        return ViewMapper.builder()
                .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_DIVIDER_GRAY_COLOR))
                .build();
    }

    public TextViewMapper getContainerLinkedStatusNameMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.instrumentContainerStatusNameMapper).build();
    }

    public TextViewMapper getContainerConnectionStatusMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.containerConnectionStatusMapper).build();
    }

    /**
     * Passes the regular-font key straight to getFontByName, unlike the label getters below, which
     * resolve the key through getString first.
     */
    public TextViewMapper getUnlinkedTextMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                .setAppFlavorDefaults(defaults.unlinkedTextMapper).build();
    }

    /**
     * Always dashed at a height percentage of 1, with flavor defaults added afterwards.
     */
    public BSUnderlineMapper getSeparatorMapper(){
        return BSUnderlineMapper.builder()
                .setDashed(true)
                .setHeightPercentage(1f)
                .setAppFlavorDefaults(defaults.underlineMapper).build();
    }

    /**
     * Fills the container with the configured background color; no flavor defaults are applied.
     */
    public ViewGroupMapper getContainerMapper() {
        return ViewGroupMapper.builder()
                .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_BACKGROUND)).build();
    }

    public TextViewMapper getEmptyStateTitleMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.emptyStateTitleMapper).build();
    }

    public TextViewMapper getEmptyStateSubtitleMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.emptyStateSubtitleMapper).build();
    }

    public TextViewMapper getEmptyStateContentMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.emptyStateContentMapper).build();
    }

    public TextViewMapper getEmptyStateLearnMoreMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.emptyStateLearnMoreMapper).build();
    }

    public TextViewMapper getFooterTitleMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.footerTitleMapper).build();
    }

    public TextViewMapper getFooterSuggestionsMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.footerSuggestionsMapper).build();
    }

    public ButtonMapper getAddGuitarButtonMapper() {
        return ButtonMapper.builder()
                .setAppFlavorDefaults(defaults.addGuitarButtonMapper).build();
    }

    public ImageViewMapper getEmptyValuableListImageMapper() {
        return ImageViewMapper.builder()
                .setAppFlavorDefaults(defaults.emptyValuableListImageMapper).build();
    }

    /**
     * The font name is looked up with getString and then passed to getFontByName, and the size
     * comes from the text_size_14_sp integer resource. The temperature getter below does the same
     * with its own font key.
     */
    public TextViewMapper getHumidityLabelFieldMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFontByName(getString(BrandingStrings.USER_INTERFACE_HOME_VIEW_HUMIDITY_LABEL_FONT)))
                .setFontSize(getIntRes(R.integer.text_size_14_sp))
                .setAppFlavorDefaults(defaults.textViewMapper).build();
    }

    public TextViewMapper getTemperatureLabelFieldMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFontByName(getString(BrandingStrings.USER_INTERFACE_HOME_VIEW_TEMPERATURE_LABEL_FONT)))
                .setFontSize(getIntRes(R.integer.text_size_14_sp))
                .setAppFlavorDefaults(defaults.textViewMapper).build();
    }

    public CircleImageViewMapper getAvatarImageMapper() {
        return CircleImageViewMapper.builder()
                .setAppFlavorDefaults(defaults.avatarImageMapper).build();
    }

    /**
     * Delegates to the defaults object; this class adds nothing to the tap action.
     */
    public BrandingView getOnContainerImageTapAction() {
        return defaults.getOnContainerImageTapAction();
    }

    /**
     * Lazy cache: the first call builds the mapper, and every later call returns that same object.
     */
    public TextViewMapper getToolbarBackTitleLabelMapper() {
        if (toolbarBackTitleLabelMapper == null) {
            toolbarBackTitleLabelMapper = TextViewMapper.builder()
                    .setAppFlavorDefaults(defaults.toolbarBackTitleLabelMapper).build();
        }
        return toolbarBackTitleLabelMapper;
    }

    public TextViewMapper getToolbarMenuTitleLabelMapper() {
        if (toolbarMenuTitleLabelMapper == null) {
            toolbarMenuTitleLabelMapper = TextViewMapper.builder()
                    .setAppFlavorDefaults(defaults.toolbarMenuTitleLabelMapper).build();
        }
        return toolbarMenuTitleLabelMapper;
    }

    /**
     * A tint is applied only when the home view image color exists in the configuration; otherwise
     * the image keeps no tint setting. The right toolbar getter differs only in its image key.
     */
    public ImageViewMapper getLeftToolbarImageMapper() {
        BrandingColor imageColor = getColor(BrandingStrings.USER_INTERFACE_HOME_VIEW_IMAGE_COLOR);
        ImageViewMapper.Builder builderImageViewMapper = ImageViewMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_HOME_VIEW_LEFT_BAR_BUTTON_IMAGE));
        if (imageColor != null) {
            builderImageViewMapper.setImageTintColor(imageColor);
        }
        return builderImageViewMapper.build();

    }

    public ImageViewMapper getRightToolbarImageMapper() {
        BrandingColor imageColor = getColor(BrandingStrings.USER_INTERFACE_HOME_VIEW_IMAGE_COLOR);
        ImageViewMapper.Builder builderImageViewMapper = ImageViewMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_HOME_VIEW_RIGHT_BAR_BUTTON_IMAGE));
        if (imageColor != null) {
            builderImageViewMapper.setImageTintColor(imageColor);
        }
        return builderImageViewMapper.build();
    }

    public ToolbarMenuMapper getToolbarMenuMapper() {
        return ToolbarMenuMapper.builder()
                .setAppFlavorDefaults(defaults.toolbarMenuMapper).build();
    }

    /**
     * Always uses the selector_back_button drawable rather than a configured image, and is tinted
     * only when the home view image color is configured.
     */
    public ImageViewMapper getToolbarBackImageMapper() {
        BrandingColor imageColor = getColor(BrandingStrings.USER_INTERFACE_HOME_VIEW_IMAGE_COLOR);
        ImageViewMapper.Builder builderImageViewMapper = ImageViewMapper.builder()
                .setBackgroundImage(R.drawable.selector_back_button)
                .setAppFlavorDefaults(defaults.toolbarBackImageMapper);
        if (imageColor != null) {
            builderImageViewMapper.setImageTintColor(imageColor);
        }
        return builderImageViewMapper.build();
    }

    /**
     * Hard-codes the title text from a string resource, bold font, light grey color, 16 sp size
     * and no caps before the flavor defaults are set.
     */
    public BSKerningTextViewMapper getTitleLinkDialogMapper(){
        return BSKerningTextViewMapper.builder()
                .setText(getStringResource(R.string.would_you_like_to_link_sensor))
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                .setAllCaps(false)
                .setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_LIGHT_GREY))
                .setFontSize(getIntRes(R.integer.text_size_16_sp))
                .setAppFlavorDefaults(defaults.linkDialogTitleMapper).build();
    }

    /**
     * The purchase link is kept as the metadata string of the new sensor dialog layer.
     */
    public String getBuySensorLink(){
        return getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_NEW_SENSOR_DIALOG).metadata;

    }

    /**
     * Styles the confirm button from its branding layer with bold font, a fixed size of 15 and
     * caps off, then lets adjustBorderWidth change the builder before it is built. The cancel
     * getter repeats this with its own layer.
     */
    public ButtonMapper getLinkDialogButtonMapper(){
        ButtonMapper.Builder buttonMapperBuilder = ButtonMapper.builder()
                .setBrandingLayer(getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_LINK_DIALOG_BUTTON))
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                .setFontSize(15)
                .setAllCaps(false);
        adjustBorderWidth(buttonMapperBuilder);
        return buttonMapperBuilder.build();
    }

    public ButtonMapper getLinkDialogCancelButtonMapper(){
        ButtonMapper.Builder buttonMapperBuilder = ButtonMapper.builder()
                .setBrandingLayer(getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_LINK_DIALOG_CANCEL_BUTTON))
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                .setFontSize(15)
                .setAllCaps(false);
        adjustBorderWidth(buttonMapperBuilder);
        return buttonMapperBuilder.build();
    }


    /**
     * Scans the brands in order and takes the first whose name matches brandName, ignoring case. A
     * null brandName throws a NullPointerException as soon as one brand is checked.
     */
    public ImageViewMapper getBrandImageMapper(String brandName) {

        Iterable<BrandingFeatureContainerMetadataBrandField> brands = getBrands();
        BrandingFeatureContainerMetadataBrandField brand = null;
        for (BrandingFeatureContainerMetadataBrandField iBrand : brands) {
            if (brandName.equalsIgnoreCase(iBrand.brandName)) {
                brand = iBrand;
                break;
            }
        }

        ImageViewMapper.Builder builderImageViewMapper = ImageViewMapper.builder();
        // With no match, the mapper carries only the flavor defaults. With a match, the brand's
        // hex is prefixed with '#', so "1A2B3C" becomes "#1A2B3C". Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        if (brand != null) {
            builderImageViewMapper
                    .setImageBackgroundTintColor(Color.parseColor("#" + brand.containerIconBackgroundColorHex))
                    .setBackgroundImage(getImageResourceIdByName(brand.containerIconName));
        }
        // The flavor defaults are set after the brand values in both branches.
        return builderImageViewMapper.setAppFlavorDefaults(defaults.brandImageMapper).build();
    }

    public BSCalibrationButtonMapper getButtonMapper() {
        return BSCalibrationButtonMapper.builder()
                .setAppFlavorDefaults(defaults.buttonMapper).build();
    }

    public BaseMyInstrumentsViewHolder.HolderType getMyInstrumentsViewHolderType() {
        return defaults.getMyInstrumentsViewHolderType();
    }

    public BrandingView getSubView() {
        return subView;
    }

    /**
     * Returns the style object from the configuration JSON. getJSONObject throws JSONException
     * when the key is missing or is not an object; this method logs that and returns null.
     */
    @Override
    public JSONObject getStyleNode() {

        JSONObject jsonObject = null;
        try {
            jsonObject = getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);

        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
        }

        return jsonObject;
    }
}
