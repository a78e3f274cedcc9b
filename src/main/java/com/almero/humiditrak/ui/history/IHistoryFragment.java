/*
 * Declares what the history screen must support: initial setup from a date string, chart range,
 * chart data and scrolling, and chart item selection. It also covers hourly or daily humidity and
 * temperature summaries below the chart, impact values and counts, calibration text, notices,
 * alerts and branding. Summary figures arrive as strings ready for display.
 */
package com.almero.humiditrak.ui.history;

import android.view.View;

import com.almero.humiditrak.ui.custom.linechart.LineData;
import com.almero.humiditrak.ui.view.IBaseView;

public interface IHistoryFragment extends IBaseView {
    /**
     * Sets the chart's vertical value range.
     */
    void setChartRange(int minY, int maxY);

    void initUI(String dateString);

    void setNone();

    /**
     * Each value and time pair comes with a boolean saying whether that figure exists, so a
     * missing high or low is signalled apart from its strings.
     */
    void setHourlyHumidityBottom(boolean hasData, String highHumidityValue, String hightHumidityTime, boolean hasLowHumidity,
                                 String lowHumidityValue, String lowHumidityTime);

    /**
     * The daily form adds an average flag, value and time ahead of the high and low groups that
     * the hourly form carries.
     */
    void setDailyHumidityBottom(boolean hasAverageHumidity,
                                String averageHumidityValue, String averageHumidityTime, boolean hasHighHumidity,
                                String highHumidityValue, String hightHumidityTime, boolean hasLowHumidity,
                                String lowHumidityValue, String lowHumidityTime);

    void setHourlyTemperatureBottom(boolean hasHighTemperature, String hightTemperatureValue, String hightTemperatureTime,
                                    boolean hasLowTemperature, String lowTemperatureValue, String lowTemperatureTime);

    void setDailyTemperatureBottom(boolean hasAverageTemperature, String averageTemperatureValue, String averageTemperatureTime,
                                   boolean hasHighTemperature, String hightTemperatureValue, String hightTemperatureTime,
                                   boolean hasLowTemperature, String lowTemperatureValue, String lowTemperatureTime);

    void setBottomHumidityTemperature(String humidityValue, String temperatureValue);

    /**
     * Shows a titled message; OK or cancel finishes the screen.
     */
    void showAlertMessageAndFinish(String title, String message);

    void showPopup(View contextView);

    void setImpact(String currentImpactValue);

    void updateTopSelector(Boolean isForwardDir);

    int getImpactCount();

    void refreshImpactData();

    void setLastCalibratedText(String text);

    void showSensorUpdateNotice(String subText);

    /**
     * Takes a fresh LineData set, unlike the no-argument invalidateChart on IHistoryChartView.
     */
    void invalidateChart(LineData lineDataArrary);

    void scrollToPrevious();

    void scrollToRight();

    void scrollToLeft();

    void resetChartItemSelect();

    void onChartItemSelect(int position);

    void applyBranding(HistoryBrandingConfiguration brandingConfiguration);

}
