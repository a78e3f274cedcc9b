/*
 * Builds the branding for one instrument settings page from a JSON node and hands out ready-made
 * view mappers for its labels, values, cells, separators, toolbar, button and switch. The
 * constructor stores the JSON, app context and parent, parses the shared objects and the menu
 * sections, and only then creates the flavor defaults from this instance. Each getter builds a new
 * mapper through its builder on every call. Most getters mix JSON-driven fonts, colours or flags
 * with one entry of the defaults. The field-based getters therefore need construction to have
 * finished.
 */
package com.almero.humiditrak.ui.instrument_settings_page;

import android.graphics.drawable.Drawable;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.instrument_settings_page.InstrumentSettingsPageBrandingConfigurationDefaults;
import com.almero.humiditrak.ui.branding.BrandingCell;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingMenuSection;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ConstraintLayoutMapper;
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

public class InstrumentSettingsPageBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    /**
     * Stays null until loadMenuSections runs with non-null JSON. Each entry matches the JSON array
     * element at the same index, so a later load updates the entries in place instead of
     * rebuilding the list.
     */
    private ArrayList<BrandingMenuSection> brandingMenuSections;
    /**
     * Assigned as the last step of the constructor; every getter that reads a defaults field needs
     * it to be non-null.
     */
    private InstrumentSettingsPageBrandingConfigurationDefaults defaults;


    /**
     * The inherited fields are assigned before any parsing, and the defaults object is built only
     * after the common objects and menu sections have been read, receiving this fully parsed
     * configuration.
     */
    public InstrumentSettingsPageBrandingConfiguration(IBrandingConfiguration parent, JSONObject jsonObject, AppContext appContext) {
        mJsonConfiguration = jsonObject;
        mAppContext = appContext;
        mBrandingConfigurationParent = parent;
        parseCommonObjects();
        // With a null jsonObject this returns before creating the list, so getMenuSections then
        // returns null.
        loadMenuSections(jsonObject );

        defaults = new InstrumentSettingsPageBrandingConfigurationDefaults(this);


    }

     // local menu section(s)
    public ArrayList<BrandingMenuSection> getMenuSections(){
        // Returns the live list, or null when no JSON was loaded, so callers must check for null.
        return brandingMenuSections;
    }


    @Override
    public JSONObject getStyleNode() {
        try {
            // getJSONObject throws when the key is missing or not an object; that case is logged
            // and the method returns null instead.
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading SettingsBrandingConfiguration value from Json", e);
        }
        return null;
    }

    public Drawable getDrawable(String imageName) {
        // A null or empty name returns null without looking up a resource.
        if (imageName == null || imageName.isEmpty()) {
            return null;
        } else {
            // The resource id is resolved from the image name before the drawable is fetched from
            // the app context.
            return mAppContext.getDrawable(getImageResourceIdByName(imageName));
        }
    }

    // menu section(s)
    protected void loadMenuSections(JSONObject configJsonObject){
        try {
            if (configJsonObject == null) {
                return;
            } else {
                // The list is created only on the first load; later calls keep the existing
                // entries so they can be updated below.
                if (getMenuSections() == null) {
                    brandingMenuSections = new ArrayList<BrandingMenuSection>();
                }
            }
            // Without this key the list is left as it is, possibly empty.
            if (configJsonObject.has(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_SECTIONS)) {
                JSONArray menuArray = configJsonObject.getJSONArray(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_SECTIONS);
                int count = menuArray.length();
                // Walk through each of the objects in the JSON array.
                for (int i = 0; i < count; i++) {
                    // An item already in the list at this position is updated, any further one added
                    if (i >= getMenuSections().size()) {
                        // Example: with 2 sections already held and 3 array elements, indices 0
                        // and 1 are updated and a section for index 2 is built and appended; with
                        // fewer elements than sections, the extra sections are left unchanged.
                        BrandingMenuSection item = new BrandingMenuSection(this, menuArray.getJSONObject(i), i);
                        getMenuSections().add(item);
                    } else {
                        getMenuSections().get(i).update(this, menuArray.getJSONObject(i), i);
                    }
                }
            }
        } catch (JSONException e) {
            // A non-object element stops the loop here, and the sections handled before it keep
            // their new values.
            Log.e("Error reading menu items value from Json", e);
        }
    }

    /**
     * Reads the details view default type as a plain string from this configuration's JSON.
     */
    public String getDefaultItem() {return getString(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_DEFAULT_TYPE);}

    public BSKerningTextViewMapper getIntroLabelMapper(BrandingCell mappedCell) {
        BSKerningTextViewMapper.Builder builder = BSKerningTextViewMapper.builder();

        // The cell's title font and colour come first, followed by the intro label defaults.
        return builder.setTextFont(mappedCell.titleFont)
                .setTextColor(mappedCell.titleColor)
                .setAppFlavorDefaults(defaults.introLabelMapper)
                .build();
    }

    public TextViewMapper getCellValueRightAlignedTextViewMapper(BrandingCell mappedCell) {
        // Uses the cell's title font but the branding's secondary colour rather than the cell's,
        // with the lighter secondary colour for the disabled state, and applies no flavor
        // defaults.
        return TextViewMapper.builder()
                .setTextFont(mappedCell.titleFont)
                .setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
                .setDisabledTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY_LIGHT))
                .build();
    }


    // Title text mapper
    public BSKerningTextViewMapper getTitleLabelMapper() {
        // Carries only the title label defaults, with no font or colour taken from a cell.
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.titleLabelMapper).build();
    }

    // cell label mappers
    public BSKerningTextViewMapper getCellLabelMapper(BrandingCell mappedCell) {
        return BSKerningTextViewMapper.builder()
                .setTextFont(mappedCell.titleFont)
                .setTextColor(mappedCell.titleColor)
                .setAppFlavorDefaults(defaults.cellLabelMapper)
                .build();
    }
    public BSKerningTextViewMapper getCellTipLabelMapper(BrandingCell mappedCell) {
        // Uses the subtitle font and colour but shares the cellLabelMapper defaults with
        // getCellLabelMapper.
        return BSKerningTextViewMapper.builder()
                .setTextFont(mappedCell.subtitleFont)
                .setTextColor(mappedCell.subtitleColor)
                .setAppFlavorDefaults(defaults.cellLabelMapper)
                .build();
    }


    // cell value mappers
    public TextViewMapper getCellValueTextViewMapper(BrandingCell mappedCell) {
        // Sets only the cell's subtitle font and colour, with no flavor defaults.
        return TextViewMapper.builder()
                .setTextFont(mappedCell.subtitleFont)
                .setTextColor(mappedCell.subtitleColor)
                .build();
    }
    public EditTextMapper getCellValueMapper(BrandingCell mappedCell) {
        // Same font and colour as getCellValueTextViewMapper, but for an editable field.
        return EditTextMapper.builder()
                .setTextFont(mappedCell.subtitleFont)
                .setTextColor(mappedCell.subtitleColor)
                .build();
    }

    // cell bottom separator
    public BSUnderlineMapper getSeparatorMapper() {
        // The dashed flag and the height scalar are read from this configuration's JSON before the
        // underline defaults are applied.
        return BSUnderlineMapper.builder().setDashed(getBoolean(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_SEPARATOR_DASHED)).setHeightPercentage(getFloat(BrandingStrings.USER_INTERFACE_DETAILS_VIEW_SEPARATOR_HEIGHT_SCALAR)).setAppFlavorDefaults(defaults.underlineMapper).build();
    }

    // toolbar mappers
    public ToolbarMenuMapper getTitleMapper() {
        // The toolbar background uses the primary branding colour.
        return ToolbarMenuMapper.builder().setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY)).setAppFlavorDefaults(defaults.titleMapper).build();
    }

    public ImageViewMapper getLeftToolbarImageMapper() {
        // The back button selector drawable is combined with the left toolbar image defaults.
        return ImageViewMapper.builder().setBackgroundImage(R.drawable.selector_back_button).setAppFlavorDefaults(defaults.toolbarLeftImageMapper).build();
    }

    public ImageViewMapper getRightToolbarImageMapper() {
        // Only the menu selector drawable is set; no flavor defaults are applied.
        return ImageViewMapper.builder().setBackgroundImage(R.drawable.toolbar_menu_selector).build();
    }


    //Cell mappers
    public LinearLayoutMapper getCellMapper() {
        return LinearLayoutMapper.builder().setAppFlavorDefaults(defaults.cellMapper).build();
    }


    public RelativeLayoutMapper getRelativeCellMapper() {
        return RelativeLayoutMapper.builder().setAppFlavorDefaults(defaults.relativeCellMapper).build();
    }

    public ConstraintLayoutMapper getConstraintCellMapper() {
        return ConstraintLayoutMapper.builder().setAppFlavorDefaults(defaults.constraintCellMapper).build();
    }

    public LinearLayoutMapper getContainerMapper() {
        // The background is read with getColor, not getColorByName as the other colours are, and
        // no defaults are applied.
        return LinearLayoutMapper.builder().setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_COLOR_BACKGROUND)).build();    }

    public BSKerningTextViewMapper getMinGLabelMapper() {
        // Label mappers take their text from a string resource; the matching value mappers carry
        // no text, only their defaults.
        return BSKerningTextViewMapper.builder().setText(getStringResource(R.string.minimum_g_force)).setAppFlavorDefaults(defaults.minGLabelMapper).build();
    }

    public BSKerningTextViewMapper getMinGValueMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.minGValueMapper).build();
    }

    public BSKerningTextViewMapper getMaxTemperatureLabelMapper() {
        return BSKerningTextViewMapper.builder().setText(getStringResource(R.string.maximum_temperature)).setAppFlavorDefaults(defaults.maxTemperatureLabelMapper).build();
    }

    public BSKerningTextViewMapper getMaxTemperatureValueMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.maxTemperatureValueMapper).build();
    }

    public BSKerningTextViewMapper getMinTemperatureLabelMapper() {
        return BSKerningTextViewMapper.builder().setText(getStringResource(R.string.minimum_temperature)).setAppFlavorDefaults(defaults.minTemperatureLabelMapper).build();
    }

    public BSKerningTextViewMapper getMinTemperatureValueMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.minTemperatureValueMapper).build();
    }

    public BSKerningTextViewMapper getAverageIntervalLabelMapper() {
        return BSKerningTextViewMapper.builder().setText(getStringResource(R.string.average_over_last)).setAppFlavorDefaults(defaults.averageIntervalLabelMapper).build();
    }

    public BSKerningTextViewMapper getAverageIntervalValueMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.averageIntervalValueMapper).build();
    }

    public BSKerningTextViewMapper getLowBatteryLabelMapper() {
        // The low battery label reuses the minimum G-force label defaults.
        return BSKerningTextViewMapper.builder().setText(getStringResource(R.string.low_battery)).setAppFlavorDefaults(defaults.minGLabelMapper).build();
    }

    public BSKerningTextViewMapper getLowBatteryValueMapper() {
        // The low battery value likewise reuses the minimum G-force value defaults.
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.minGValueMapper).build();
    }

    public BSKerningTextViewMapper getMaxHumidityLabelMapper() {
        return BSKerningTextViewMapper.builder().setText(getStringResource(R.string.maximum_humidity)).setAppFlavorDefaults(defaults.maxHumidityLabelMapper).build();
    }

    public BSKerningTextViewMapper getMaxHumidityValueMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.maxHumidityValueMapper).build();
    }

    public BSKerningTextViewMapper getMinHumidityLabelMapper() {
        return BSKerningTextViewMapper.builder().setText(getStringResource(R.string.minimum_humidity)).setAppFlavorDefaults(defaults.minHumidityLabelMapper).build();
    }

    public BSKerningTextViewMapper getMinHumidityValueMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.minHumidityValueMapper).build();
    }

    public BSKerningTextViewMapper getCalculateHumidityTipMapper() {
        // Both tip mappers set no text of their own and rely only on their defaults.
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.calculateHumidityTipMapper).build();
    }

    public BSKerningTextViewMapper getCalculateTemperatureTipMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.calculateTemperatureTipMapper).build();
    }

    public BSKerningTextViewMapper getCalculateAverageLabelMapper() {
        // The calculate-average label text comes from the calculate_avg string resource.
        return BSKerningTextViewMapper.builder()
                .setText(getStringResource(R.string.calculate_avg))
                .setAppFlavorDefaults(defaults.calculateAverageLabelMapper)
                .build();
    }

    public BSKerningTextViewMapper getNotificationLimitLabelMapper() {
        return BSKerningTextViewMapper.builder().setText(getStringResource(R.string.notification_limit_label)).setAppFlavorDefaults(defaults.notificationLimitLabelMapper).build();
    }

    public BSKerningTextViewMapper getNotificationLimitValueMapper() {
        return BSKerningTextViewMapper.builder().setAppFlavorDefaults(defaults.notificationLimitValueMapper).build();
    }

    public BSKerningTextViewMapper getNotificationLimitTipMapper() {
        // The tip text comes from the notification_limit_set_tip string resource.
        return BSKerningTextViewMapper.builder().setText(getStringResource(R.string.notification_limit_set_tip)).setAppFlavorDefaults(defaults.notificationLimitTipMapper).build();
    }

    public ButtonMapper getTrackerResetButtonMapper() {
        // The reset button uses the shared base button defaults, not a defaults entry of its own.
        return ButtonMapper.builder().setAppFlavorDefaults(defaults.baseButtonMapper).build();
    }

    public SwitchButtonMapper getSwitchButtonMapper() {
        return SwitchButtonMapper.builder().setAppFlavorDefaults(defaults.switchButtonMapper).build();
    }
}
