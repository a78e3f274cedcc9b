/*
 * Builds styling mappers for the instrument settings screens from a JSON branding configuration,
 * mixing values read by key through inherited lookup helpers with app-flavor defaults. The
 * constructor stores the JSON, app context and parent, parses the common objects, loads the menu
 * sections, and only then creates the defaults object. Most getters that read `defaults` would
 * therefore see null if called during construction, for example by a menu section given `this`.
 * Each getter builds a fresh mapper on every call, while the menu section list is built once and
 * then merged in place.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.graphics.drawable.Drawable;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.instrument_details.SettingsBrandingConfigurationDefaults;
import com.almero.humiditrak.ui.branding.BrandingCell;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingMenuSection;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.CircleImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.RelativeLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.SwitchButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;

import io.ralrovo.logger.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base; the constructor casts `this` to InstrumentSettingsBrandingConfiguration, so any
 * other concrete subclass fails with a ClassCastException.
 */
public abstract class BaseInstrumentSettingsBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

  /**
   * Per-flavor default mappers and colors; null until the last step of the constructor.
   */
  private SettingsBrandingConfigurationDefaults defaults;
  /**
   * Sections kept in JSON array order; stays null when the constructor is given a null JSON
   * object, because loadMenuSections returns before creating the list.
   */
  private ArrayList<BrandingMenuSection> brandingMenuSections;

  public BaseInstrumentSettingsBrandingConfiguration(IBrandingConfiguration parent, JSONObject jsonConfiguration, AppContext appContext) {
    mJsonConfiguration = jsonConfiguration;
    mAppContext = appContext;
    mBrandingConfigurationParent = parent;
    // Runs before the menu sections are loaded, so the inherited lookups are ready when sections
    // are built with `this`.
    parseCommonObjects();
    loadMenuSections(jsonConfiguration);
    // Must stay last: it receives the finished configuration, and the cast requires the runtime
    // type to be InstrumentSettingsBrandingConfiguration.
    defaults = new SettingsBrandingConfigurationDefaults((InstrumentSettingsBrandingConfiguration)this);
  }

  public Integer[] getAvatarImageCollection() {
    return defaults.getAvatarImageCollection();
  }

  public CircleImageViewMapper getAvatarImageMapper() {
    return CircleImageViewMapper.builder().setAppFlavorDefaults(defaults.avatarImageMapper).build();
  }

  /**
   * Font and color come from the cell; the remaining styling comes from the flavor defaults.
   */
  public BSKerningTextViewMapper getCellLabelMapper(BrandingCell cell) {
    return BSKerningTextViewMapper.builder()
        .setTextFont(cell.titleFont)
        .setTextColor(cell.titleColor)
        .setAppFlavorDefaults(defaults.cellLabelMapper)
        .build();
  }

  /**
   * Background uses the tertiary interface color and no flavor defaults.
   */
  public RelativeLayoutMapper getCellLayoutMapper() {
    return RelativeLayoutMapper.builder()
        .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY))
        .build();
  }

  public LinearLayoutMapper getCellMapper() {
    return LinearLayoutMapper.builder().setAppFlavorDefaults(defaults.cellMapper).build();
  }

  /**
   * Unlike getCellValueTextViewMapper, the text color is the secondary interface color rather than
   * the cell's subtitle color.
   */
  public TextViewMapper getCellTypeValueTextViewMapper(BrandingCell cell) {
    return TextViewMapper.builder()
        .setTextFont(cell.subtitleFont)
        .setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
        .build();
  }

  public EditTextMapper getCellValueMapper(BrandingCell cell) {
    return EditTextMapper.builder()
        .setTextFont(cell.subtitleFont)
        .setTextColor(cell.subtitleColor)
        .build();
  }

  /**
   * Builds the same mapper as getCellTypeValueTextViewMapper.
   */
  public TextViewMapper getCellValueRightAlignedTextViewMapper(BrandingCell cell) {
    return TextViewMapper.builder()
        .setTextFont(cell.subtitleFont)
        .setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
        .build();
  }

  public TextViewMapper getCellValueTextViewMapper(BrandingCell cell) {
    return TextViewMapper.builder()
        .setTextFont(cell.subtitleFont)
        .setTextColor(cell.subtitleColor)
        .build();
  }

  /**
   * Background is read with getColor, not getColorByName as the cell and title mappers use.
   */
  public LinearLayoutMapper getContainerMapper() {
    return LinearLayoutMapper.builder()
        .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
        .setAppFlavorDefaults(defaults.containerMapper)
        .build();
  }

  public String getDefaultItem() {
    return getString(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_DEFAULT_TYPE);
  }

  public ButtonMapper getDialogButtonCancelMapper() {
    ButtonMapper.Builder builder = ButtonMapper.builder()
        .setBrandingLayer(getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_NOTICE_DIALOG_CANCEL_BUTTON));
    // Border width is adjusted on the builder before build, so it is included in the returned
    // mapper.
    adjustBorderWidth(builder);
    return builder.build();
  }

  public ButtonMapper getDialogButtonMapper() {
    ButtonMapper.Builder builder = ButtonMapper.builder()
        .setBrandingLayer(getLayerByName(BrandingStrings.USER_INTERFACE_LAYER_NOTICE_DIALOG_BUTTON));
    adjustBorderWidth(builder);
    return builder.build();
  }

  public int getDoneButtonDisabledColor() {
    return defaults.getDoneButtonDisabledColor();
  }

  public int getDoneButtonEnabledColor() {
    return defaults.getDoneButtonEnabledColor();
  }

  public ButtonMapper getDoneButtonMapper() {
    return ButtonMapper.builder().setAppFlavorDefaults(defaults.doneButtonMapper).build();
  }

  // Creates a drawable from the internal resources for Settings.
  public Drawable getDrawable(String switchThumbName) {
    // A null or empty name yields a null drawable, which is then passed on to the builder as is.
    if (null == switchThumbName || switchThumbName.isEmpty()) {
      return null;
    }
    // The name is resolved to a drawable resource id, which the app context then loads.
    int id = getImageResourceIdByName(switchThumbName);
    return mAppContext.getDrawable(id);
  }

  public ButtonMapper getImagePickerButtonMapper() {
    return ButtonMapper.builder().setAppFlavorDefaults(defaults.imagePickerButtonMapper).build();
  }

  public EditTextMapper getInstrumentNameMapper() {
    return EditTextMapper.builder()
        .setTextFont(getFont(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_NAME_TEXT_FIELD_FONT))
        .setTextColor(getColor(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_NAME_TEXT_FIELD_COLOR))
        .build();
  }

  public ImageViewMapper getLeftToolbarImageMapper() {
    return ImageViewMapper.builder().setAppFlavorDefaults(defaults.toolbarLeftImageMapper).build();
  }

  public ArrayList<BrandingMenuSection> getMenuSections() {
    // Returns the live list, not a copy, so changes by callers affect later merges; it may be
    // null, as noted on the field.
    return this.brandingMenuSections;
  }

  public RelativeLayoutMapper getRelativeCellMapper() {
    return RelativeLayoutMapper.builder().setAppFlavorDefaults(defaults.relativeCellMapper).build();
  }

  public ImageViewMapper getRightToolbarImageMapper() {
    // Uses a fixed drawable resource, not a JSON value.
    return ImageViewMapper.builder().setBackgroundImage(R.drawable.toolbar_menu_selector).build();
  }

  public BSUnderlineMapper getSeparatorMapper() {
    // Height and dashing come from the left side view separator keys, then the flavor defaults are
    // applied.
    return BSUnderlineMapper.builder()
        .setHeightPercentage(getFloat(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_SEPARATOR_HEIGHT))
        .setDashed(getBoolean(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_SEPARATOR_DASHED))
        .setAppFlavorDefaults(defaults.underlineMapper).build();
  }

  @Override
  public JSONObject getStyleNode() {
    // Returns null when the style key is absent or not an object; getJSONObject throws, and the
    // error is only logged.
    JSONObject result = null;
    try {
      result = getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
    } catch (JSONException exception) {
      Log.e("Error reading SettingsBrandingConfiguration value from Json", exception);
    }
    return result;
  }

  public SwitchButtonMapper getSwitchButtonMapper() {
    return SwitchButtonMapper.builder()
        .setBackDrawable(getDrawable("impact_alert_settings_switch_back_selector"))
        .setThumbDrawable(getDrawable("my_instrument_switch_thumb_selector"))
        .setAppFlavorDefaults(defaults.switchButtonMapper)
        .build();
  }

  public BSKerningTextViewMapper getTitleDialogMapper() {
    return BSKerningTextViewMapper.builder()
        .setTextFont(getFontByName(getString(BrandingStrings.USER_INTERFACE_FONT_BOLD)))
        .setFontSize(getIntRes(R.integer.text_size_18_sp))
        .setAppFlavorDefaults(defaults.titleDialogMapper)
        .build();
  }

  public BSKerningTextViewMapper getTitleLabelMapper() {
    return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.titleLabelMapper).build();
  }

  public ToolbarMenuMapper getTitleMapper() {
    return ToolbarMenuMapper.builder()
        .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
        .setAppFlavorDefaults(defaults.titleMapper)
        .build();
  }

  /**
   * Merges by position. Index i updates the existing section at i, or appends a new section when i
   * is past the end. Sections beyond the JSON array's length are kept. Example: with 3 sections
   * and a 5-element array, sections 0 to 2 are updated and 3 and 4 are appended; with a 2-element
   * array, section 2 is left as it was.
   */
  protected void loadMenuSections(JSONObject jsonObject) {
    if (null == jsonObject) {
      return;
    }

    final String SECTION = BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_SECTIONS;

    try {
      // Created lazily, so a later call merges into the same list instead of replacing it.
      if (null == getMenuSections()) {
        brandingMenuSections = new ArrayList<BrandingMenuSection>();
      }
      // A missing key leaves the list unchanged, which is empty on first load.
      if (jsonObject.has(SECTION)) {
        JSONArray jsonSections = jsonObject.getJSONArray(SECTION);
        int size = jsonSections.length();
        for (int i = 0; i < size; i++) {
          if (i >= getMenuSections().size()) {
            BrandingMenuSection section = new BrandingMenuSection(this, jsonSections.getJSONObject(i), i);
            getMenuSections().add(section);
          } else {
            getMenuSections().get(i).update(this, jsonSections.getJSONObject(i), i);
          }
        }
      }
    } catch (JSONException exception) {
      // A failing element stops the loop, and sections processed before it keep their new state.
      Log.e("Error reading menu items value from Json", exception);
    }
  }

  public boolean shouldDisplayTypeField() {
    // Read straight from the JSON flag; no default is applied here.
    return getBoolean(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_TYPE_CELL_VISIBLE);
  }
}
