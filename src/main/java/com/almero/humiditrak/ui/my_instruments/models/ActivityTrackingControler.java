/*
 * Holds a day count in memory and saves the selected tracking mode to SpCache under the key
 * "mode". Each enum value is mapped to its own stored string.
 */
package com.almero.humiditrak.ui.my_instruments.models;

import com.almero.humiditrak.utils.SpCache;

import java.util.Date;

public class ActivityTrackingControler {
    private static final String KEY_MODE = "mode";

    // Stored values of the tracking modes
    private static final String MODE_CONSECUTIVE_KEY = "consecutive";
    private static final String MODE_DAYS_USED_KEY = "daysUsed";

    /**
     * Starts at 0 and changes only through setDaysToShow. getDaysToShow returns this value
     * whatever date is passed to it.
     */
    private int daysToShow = 0;

    public enum MODES {
        MODE_CONSECUTIVE,
        MODE_DAYS_USED
    }

    public int getDaysToShow(Date endDate) {
        return daysToShow;
    }

    public void savePreferences(MODES mode) {
        String modeString = "";
        switch (mode) {
            // Store the selected mode as a String so the last choice is kept.
            case MODE_DAYS_USED:
                modeString = MODE_DAYS_USED_KEY;
                break;
            case MODE_CONSECUTIVE:
                modeString = MODE_CONSECUTIVE_KEY;
                break;
        }
        // Overwrites any previously saved mode, so only the latest choice is kept.
        SpCache.putString(KEY_MODE, modeString);
    }

    public void setDaysToShow(int daysToShow) {
        this.daysToShow = daysToShow;
    }

}
