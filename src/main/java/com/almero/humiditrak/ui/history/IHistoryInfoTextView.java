/*
 * Declares the text panel under the history chart. It covers hourly and daily humidity and
 * temperature summaries built from flag, value and time arguments, and a last-calibrated label
 * with its font, colour, text and visibility. It also gives access to the calibrate-sensor button
 * and controls the panel's visibility.
 */
package com.almero.humiditrak.ui.history;

import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;

public interface IHistoryInfoTextView {

    void setHourlyHumidityBottom(boolean hasData,
                                 String highValue, String highTime, boolean hasLow, String lowValue, String lowTime);

    void setDailyHumidityBottom(boolean hasAverage,
                                String averageValue, String averageTime,
                                boolean hasHigh, String highValue, String highTime,
                                boolean hasLow, String lowValue, String lowTime);

    void setHourlyTemperatureBottom(boolean hasData,
                                    String highValue, String highTime,
                                    boolean hasLow, String lowValue, String lowTime);

    void setDailyTemperatureBottom(boolean hasAverage,
                                   String averageValue, String averageTime,
                                   boolean hasHigh, String highValue, String highTime,
                                   boolean hasLow, String lowValue, String lowTime);

    void invalidateView();

    void setLastCalibratedDateLabelFont(BrandingFont lastCalibratedDateLabelFont);
    void setLastCalibrationColor(int color);
    void setLastCalibratedText(String text);
    void setLastCalibratedDateVisible(boolean visible);

    /**
     * Returns the button itself, so callers work on the returned object rather than through this
     * interface.
     */
    BSCalibrationButton getCalibrateSensorButton();
    /**
     * Visibility has both a setter and a getter here, so callers can read back the current state
     * as an int.
     */
    void setViewVisibility(int visibility);
    int getViewVisibility();
}
