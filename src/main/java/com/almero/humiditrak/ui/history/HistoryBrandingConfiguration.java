/*
 * Turns the history screen's branding JSON into view mappers. Each public getter builds a new
 * mapper through a builder, reading colours, fonts, image resource ids, ints and booleans by
 * branding key through inherited lookup helpers. Some getters also attach flavor defaults from
 * HistoryDefaults. The constructor stores the JSON, the app context and the parent configuration,
 * then parses the common objects and creates the defaults and sub-objects. The chart formatting
 * calls and the date label formats are forwarded to HistoryDefaults.
 */
package com.almero.humiditrak.ui.history;

import android.content.Context;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.history.HistoryDefaults;
import com.almero.humiditrak.ui.branding.BrandingButton;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.BrandingView;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSCalibrationButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ImpactListMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;
import com.almero.humiditrak.ui.custom.linechart.Entry;
import com.almero.humiditrak.ui.custom.linechart.LineDataSet;
import com.almero.humiditrak.ui.custom.linechart.XLabel;
import com.almero.humiditrak.ui.history.mappers.HistoryChartViewMapper;
import com.almero.humiditrak.ui.history.mappers.HistoryDataTypeSelectorViewMapper;
import com.almero.humiditrak.ui.history.mappers.HistoryDateRangeSelectorViewMapper;
import com.almero.humiditrak.ui.history.mappers.HistoryInfoTextViewMapper;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration
{
    /**
     * Created in the constructor from this configuration. It supplies the flavor defaults for the
     * calibration button, chart, date range selector, impact availability and chart formatting.
     */
    private HistoryDefaults defaults;
    /**
     * Built in the constructor from the child JSON node under the settings button key.
     */
    BrandingButton settingsButton;
    /**
     * Obtained from the parent configuration using this screen's JSON object.
     */
    BrandingView calibrationSubView;

    public HistoryBrandingConfiguration(IBrandingConfiguration configuration, JSONObject jsonObject, AppContext appContext)
    {
        mJsonConfiguration = jsonObject;
        mAppContext = appContext;
        mBrandingConfigurationParent = configuration;
        // parseCommonObjects runs after the three fields above are stored. The steps that follow
        // cast the parent to BrandingConfiguration, so a parent of any other
        // IBrandingConfiguration type throws ClassCastException.
        parseCommonObjects();

        // Set application flavor defaults
        defaults = new HistoryDefaults(this);

        // Add sub view for Calibration View
        calibrationSubView = ((BrandingConfiguration)configuration).getSubViewFragment(jsonObject);
        settingsButton = new BrandingButton(this, getJsonObjectByName(jsonObject, BrandingStrings.USER_INTERFACE_SETTINGS_BUTTON));
    }

    //
    // Toolbar
    //
    public ViewMapper getTitleMapper()
    {
        // Takes the background from the primary colour looked up by name; HistoryActivity applies
        // it to the included menu view.
        return ViewMapper.builder()
                .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                .build();
    }

    public TextViewMapper getTitleLabelMapper()
    {
        // Reuses the home view's title colour key together with the bold font, so this title
        // follows the home screen title's colour.
        return TextViewMapper.builder()
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_HOME_VIEW_TITLE_COLOR))
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                .build();
    }

    public ImageViewMapper getRightToolbarImageMapper()
    {
        // The image is a fixed drawable selector, not a value read from the branding JSON; the
        // same holds for the left image below.
        return ImageViewMapper.builder()
                .setBackgroundImage(R.drawable.toolbar_menu_selector)
                .build();
    }

    public ImageViewMapper getLeftToolbarImageMapper()
    {
        return ImageViewMapper.builder()
                .setBackgroundImage(R.drawable.selector_back_button)
                .build();
    }

    //
    // Settings / Calibration Button
    //

    public ImageViewMapper getCalibrationIconMapper()
    {
        // Visibility comes straight from the calibration icon boolean key.
        return ImageViewMapper.builder()
                .setVisible(getBoolean(BrandingStrings.USER_INTERFACE_IS_CALIBRATION_ICON_VISIBLE))
                .build();
    }

    public BSCalibrationButtonMapper getCalibrateSensorButtonMapper()
    {
        // Only the flavor defaults are set here; no JSON key is read.
        return BSCalibrationButtonMapper.builder()
                .setAppFlavorDefaults(defaults.calibrationButtonMapper)
                .build();
    }

    //
    // HistoryView
    //
    public LinearLayoutMapper getContainerMapper()
    {
        return LinearLayoutMapper.builder()
                .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_BACKGROUND))
                .build();
    }

    public HistoryChartViewMapper getChartViewMapper()
    {
        // Line and label colours are read with getColor and indicators as drawable resource ids.
        // Margins, item width and the average number's top position are read as ints, fonts as
        // fonts, and full-date visibility as a boolean. The flavor chart defaults are attached
        // last.
        return HistoryChartViewMapper.builder()
                .setChartViewTemperatureLineColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_TEMPERATURE_LINE_COLOR))
                .setChartViewHumidityLineColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_HUMIDITY_LINE_COLOR))
                .setChartViewAverageTemperatureLabelColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_TEMPERATURE_LABEL_COLOR))
                .setChartViewAverageHumididtyLabelColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_HUMIDIDTY_LABEL_COLOR))
                .setChartViewItemPrimaryBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_ITEM_PRIMARY_BACKGROUND_COLOR))
                .setChartViewItemSecondaryBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_ITEM_SECONDARY_BACKGROUND_COLOR))
                .setChartViewItemSelectedBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_ITEM_SELECTED_BACKGROUND_COLOR))
                .setChartViewDateInfoLabelNormalColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_DATE_INFO_LABEL_NORMAL_COLOR))
                .setChartViewDateInfoLabelSelectedHumidityColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_DATE_INFO_LABEL_SELECTED_HUMIDITY_COLOR))
                .setChartViewDateInfoLabelSelectedTemperatureColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_DATE_INFO_LABEL_SELECTED_TEMPERATURE_COLOR))
                .setChartViewAverageTemperatureNormalIndicator(getImageResourceId(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_TEMPERATURE_NORMAL_INDICATOR))
                .setChartViewAverageTemperatureAlertIndicator(getImageResourceId(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_TEMPERATURE_ALERT_INDICATOR))
                .setChartViewAverageHumidityNormalIndicator(getImageResourceId(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_HUMIDITY_NORMAL_INDICATOR))
                .setChartViewAverageHumidityAlertIndicator(getImageResourceId(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_HUMIDITY_ALERT_INDICATOR))
                .setChartViewAverageNumberPositionTop(getInt(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_NUMBER_POSITION_TOP))
                .setChartViewAverageNumberLabelFont(getFont(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_NUMBER_LABEL_FONT))
                .setChartViewFullDateInfoVisible(getBoolean(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_FULL_DATE_INFO_VISIBLE))
                .setChartViewDateInfoLabelFont(getFont(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_DATE_INFO_LABEL_FONT))
                .setChartViewSideMargin(getInt(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_SIDE_MARGIN))
                .setChartViewItemWidth(getInt(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_ITEM_WIDTH))
                .setAppFlavorDefaults(defaults.chartView)
                .build();
    }

    public HistoryDateRangeSelectorViewMapper getDateRangeSelectorViewMapper()
    {
        // The segmented control's colours, height, side margin and title font come from JSON keys,
        // with the flavor date range defaults attached last.
        return HistoryDateRangeSelectorViewMapper.builder()
                .setSegmentedControlBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_BACKGROUND_COLOR))
                .setSegmentedControlHeight(getInt(BrandingStrings.USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_HEIGHT))
                .setSegmentedControlSideMargin(getInt(BrandingStrings.USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_SIDE_MARGIN))
                .setSegmentedControlSelectedTintColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_SELECTED_TINT_COLOR))
                .setSegmentedControlNormalTintColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_NORMAL_TINT_COLOR))
                .setSegmentedControlTitleFont(getFont(BrandingStrings.USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_TITLE_FONT))
                .setSegmentedControlTitleNormalHumidityColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_TITLE_NORMAL_HUMIDITY_COLOR))
                .setSegmentedControlTitleNormalTemperatureColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_TITLE_NORMAL_TEMPERATURE_COLOR))
                .setSegmentedControlTitleSelectedColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_TITLE_SELECTED_COLOR))
                .setAppFlavorDefaults(defaults.dateRangeSelector)
                .build();
    }

    public HistoryDataTypeSelectorViewMapper getDataTypeSelectorViewMapper()
    {
        return HistoryDataTypeSelectorViewMapper.builder()
                .setSeparatorDashed(getBoolean(BrandingStrings.USER_INTERFACE_HISTORY_SEPARATOR_DASHED))
                .build();
    }

    public HistoryInfoTextViewMapper getInfoTextViewMapper()
    {
        // The last calibration date colour reuses the chart's normal date-info label key, so
        // changing that chart colour changes this label too.
        return HistoryInfoTextViewMapper.builder()
                .setLastCalibratedDateVisible(getBoolean(BrandingStrings.USER_INTERFACE_HISTORY_LAST_CALIBRATED_DATE_VISIBLE))
                .setLastCalibratedDateLabelFont(getFont(BrandingStrings.USER_INTERFACE_HISTORY_LAST_CALIBRATED_DATE_LABEL_FONT))
                .setLastCalibrationDateColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_CHART_VIEW_DATE_INFO_LABEL_NORMAL_COLOR))
                .build();
    }

    //
    // No Impact Placeholder
    //
    public boolean isImpactAvailable()
    {
        // Impact availability comes only from the flavor defaults, not from the JSON.
        return defaults.isImpactAvailable();
    }

    public LinearLayoutMapper getNoImpactContainerMapper()
    {
        // Visibility and background come from the impact placeholder keys.
        return LinearLayoutMapper.builder()
                .setVisible(getBoolean(BrandingStrings.USER_INTERFACE_IS_IMPACT_PLACEHOLDER_ENABLED))
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_IS_IMPACT_PLACEHOLDER_BACKGROUND_COLOR))
                .build();
    }

    /**
     * The caller passes the branding key, so one method can serve different placeholder images.
     */
    public ImageViewMapper getImpactPlaceholderMapper(String branding_string)
    {
        return ImageViewMapper.builder()
                .setBackgroundImage(getImageResourceId(branding_string))
                .build();
    }

    public BSKerningTextViewMapper getPlaceholderTitleMapper(String branding_string)
    {
        // The text comes from the key the caller passes. The font key differs from the
        // description's, but both use the same text colour key.
        return BSKerningTextViewMapper.builder()
                .setText(getStringByName(branding_string))
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_HISTORY_IMPACT_PLACEHOLDER_TITLE_FONT))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_IMPACT_PLACEHOLDER_TEXT_COLOR))
                .build();
    }

    public BSKerningTextViewMapper getPlaceholderDescriptionMapper(String branding_string)
    {
        return BSKerningTextViewMapper.builder()
                .setText(getStringByName(branding_string))
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_HISTORY_IMPACT_PLACEHOLDER_DESCRIPTION_FONT))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_HISTORY_IMPACT_PLACEHOLDER_TEXT_COLOR))
                .build();
    }

    //
    // Top Value View
    //
    private TextViewMapper.Builder getCommonTopValueMapper()
    {
        // Returns an unbuilt Builder carrying the Oswald light font and the size from
        // text_size_17_sp. Each caller adds a text colour and then calls build.
        return TextViewMapper.builder()
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_OSWALD_LIGHT))
                .setFontSize(getIntRes(R.integer.text_size_17_sp));
    }

    public TextViewMapper getTopValueMapper(boolean isAlert)
    {
        // For example, isAlert true gives the red colour key and false gives the green one.
        return getCommonTopValueMapper().setTextColor(getAlertOrNotColor(isAlert)).build();
    }

    public TextViewMapper getTopValueNameMapper()
    {
        return getCommonTopValueMapper().setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_GREY_8E)).build();
    }

    private BrandingColor getAlertOrNotColor(boolean isAlert)
    {
        // Only two outcomes exist, so any non-alert value is shown in green.
        return getColorByName(isAlert?
                BrandingStrings.USER_INTERFACE_TAYLOR_RED_COLOR:
                BrandingStrings.USER_INTERFACE_TAYLOR_GREEN_COLOR);
    }


    //
    // Impacts List
    //
    public ImpactListMapper getImpactListMapper()
    {
        // The time and value fonts both use the regular font key.
        return ImpactListMapper.builder()
                .setTimeFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                .setValueFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                .build();
    }


    @Override
    public JSONObject getStyleNode()
    {
        try {
            // Returns the style child node. On JSONException it logs the error and returns null,
            // so callers must handle a null result.
            return this.getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
        }
        return null;
    }

    /*
    Methods that delegate to HistoryDefaults.
     */
    public Entry formatChartDataLabel(Context context, XLabel labelView, boolean hasData, float x, boolean isSelected, String label, int focusIndex) { if(defaults!=null) return defaults.formatChartDataLabel(context, labelView, hasData, x, isSelected, label, focusIndex); else return null;}
    /**
     * This and the call above forward to defaults when it is set; otherwise formatChartDataLabel
     * returns null and formatChartDataSet does nothing.
     */
    public void formatChartDataSet(Context context, boolean hasWifi, LineDataSet dataSet) { if(defaults!=null) defaults.formatChartDataSet(context, hasWifi, dataSet); }
    /**
     * The three label formats are static constants of HistoryDefaults, so they do not depend on
     * this instance's JSON.
     */
    public String getDailyLabelFormat() { return HistoryDefaults.DAILY_LABEL_FORMAT; }
    public String getHourlyLabelFormat() { return HistoryDefaults.HOURLY_LABEL_FORMAT; }
    public String getMonthlyLabelFormat() { return HistoryDefaults.MONTHLY_LABEL_FORMAT; }
    /**
     * Forwards the date range control update to the flavor defaults when they are set.
     */
    public void updateHistoryDateRangeControl(Context context, IHistoryDataTypeSelectorView.AvailableButtonsEnum buttonsEnum, IHistoryDateRangeSelectorView mDateRangeSelectorView) { if(defaults!=null) defaults.updateHistoryDateRangeControl(context, buttonsEnum, mDateRangeSelectorView); }
}
