/*
 * Declares a segmented date-range selector with hourly, daily and monthly options, which reports
 * the checked one through OnCheckedChangeListener. It has setters for title font, caps, colours,
 * tints, side margin and background, and invalidateView to redraw after styling.
 */
package com.almero.humiditrak.ui.history;

import android.content.res.Resources;
import android.graphics.Typeface;

public interface IHistoryDateRangeSelectorView {
    /**
     * The three date-range granularities the segmented control offers.
     */
    enum SelectorOptionsEnum {
        SELECTOR_OPTIONS_HOURLY,
        SELECTOR_OPTIONS_DAILY,
        SELECTOR_OPTIONS_MONTHLY
    }
    Resources getResources();
    /**
     * The callback receives the checked option as a SelectorOptionsEnum value, so listeners switch
     * on the three options directly.
     */
    interface OnCheckedChangeListener {
        void onCheckedChanged(SelectorOptionsEnum checkedID);
    }
    void setVisibility(int visibility);
    void setOnCheckedChangeListener(final OnCheckedChangeListener listener);
    void setTitleFont(Typeface titleFont);
    void setTitleFontAllCaps(Boolean titleFontAllCaps);
    void setTitleSelectedColor(int selectedColor);
    void setTitleNormalHumidityColor(int titleNormalHumidityColor);
    void setTitleNormalTemperatureColor(int titleNormalTemperatureColor);
    void setNormalTintColor(int normalTintColor);
    void setSelectedTintColor(int selectedTintColor);
    void setSegmentedControlSideMargin(int margin);
    void invalidateView();
    void setActiveColor(int activeColor);
    void setInactiveColor(int inactiveColor);
    void setBackgroundColor(int backgroundColor);
}
