/*
 * Holds the metadata keys, unit symbols and range limits for device settings, plus default
 * thresholds exposed through instance getters. The public constants bound what a setting may take,
 * while the private defaults sit behind getters that are not final, so a subclass can return other
 * defaults without changing callers. The temperature defaults agree across scales: 4.44 °C × 1.8 +
 * 32 ≈ 39.99 °F and 29.69 °C × 1.8 + 32 ≈ 85.44 °F. Humidity is a fraction from 0 to 1, so the
 * defaults 0.4 and 0.6 stand for 40% and 60%.
 */
package com.almero.humiditrak.utils;

import com.ralrovo.Container;
import com.ralrovo.Device;

public abstract class SettingMeta {

    public static final String TYPE = "TYPE";
    public static final String BRAND = "BRAND";
    public static final String SERIALNUMBER = "SERIALNUMBER";
    public static final String MODEL = "MODEL";
    public static final String CELSIUS = "\u00B0C";
    public static final String FAHRENHEIT = "\u00B0F";
    public static final String DEGREE = "\u00B0";
    public static final String DEGREE_C = "C";
    public static final String DEGREE_F = "F";
    public static final String PERCENT = "%";
    public static final String LTEMP = "LTEMP";
    public static final String HTEMP = "HTEMP";
    public static final String LHMD = "LHMD";
    public static final String HHMD = "HHMD";
    public static final String GFM = "GFM";
    public static final String GFV = "GFV";
    public static final String BTV = "BTV";
    public static final String PURCHASE = "PURCHASE";
    public static final String FIRSTPAIRTIME = "FIRSTPAIRTIME";
    public static final String ESTIMATED = "ESTIMATED";
    public static final String G_FORCE = "g";
    public static final String VALUE1 = "METADATA1";
    /**
     * VALUE2 is the same key as VALUE1, so both read and write one metadata entry; VALUE3 to
     * VALUE6 map to METADATA2 to METADATA5.
     */
    public static final String VALUE2 = VALUE1;
    public static final String VALUE3 = "METADATA2";
    public static final String VALUE4 = "METADATA3";
    public static final String VALUE5 = "METADATA4";
    public static final String VALUE6 = "METADATA5";

    public static final String TREMINDERTIME = "TREMINDERTIME";
    public static final String TAVERAGINGWINDOW = "TAVERAGINGWINDOW";

    public static final String UNITS = "UNITS";

    public static final String HREMINDERTIME = "HREMINDERTIME";
    public static final String HAVERAGINGWINDOW = "HAVERAGINGWINDOW";

    // Usage tracker metadata keys
    public static final String MTA_USAGE_TRACKER_MODE = "usageTrackerMode";
    public static final String MTA_USAGE_TRACKER_LAST_RESET = "lastUsageReset";
    public static final String MTA_PROXIMITY_ENABLED = "isProximityEnabled";
    public static final String MTA_MOTION_ENABLED = "isMotionEnabled";

    // Device metadata keys
    public static final String CALIBRATION_TYPE = "CTYPE";
    public static final String CALIBRATION_DATE = "CDATE";
    public static final String CALIBRATION_LOW_READING = "CLOW";
    public static final String CALIBRATION_HIGH_READING = "CHIGH";

    public static final String METADATA_IMPACTS_LAST_VIEWED = "impactsLastView";
    public static final String METADATA_LAST_HUMIDITY_NOTIFICATION_DATE = "lastHumidityNotificationDate";
    public static final String METADATA_LAST_TEMPERATURE_NOTIFICATION_DATE = "lastTemperatureNotificationDate";
    public static final String METADATA_LAST_IMPACT_NOTIFICATION_DATE = "lastImpactNotificationDate";
    public static final String METADATA_TEMP_LAST_VIEWED = "tempLastViewed";


    public float getMinTemperatureCelsius() {
        return DEFAULT_MINIMUM_CELSIUS;
    }

    public float getMaxTemperatureCelsius() {
        return DEFAULT_MAXIMUM_CELSIUS;
    }

    public float getMinTemperatureFahrenheit() {
        return DEFAULT_MINIMUM_FAHRENHEIT;
    }

    public float getMaxTemperatureFahrenheit() {
        return DEFAULT_MAXIMUM_FAHRENHEIT;
    }

    public float getDefaultMinimumHumidity() {
        return DEFAULT_MINIMUM_HUMIDITY;
    }

    public float getDefaultMaximumHumidity() {
        return DEFAULT_MAXIMUM_HUMIDITY;
    }

    public int getDefaultLowBattery() {
        return DEFAULT_LOW_BATTERY;
    }

    public int getHumidityReminderTimeDefault() {
        return HUMIDITY_REMINDER_TIME_DEFAULT;
    }

    public int getHumidityAveragingWindowDefault() {
        return HUMIDITY_AVERAGING_WINDOW_DEFAULT;
    }

    public int getTemperatureReminderTimeDefault() {
        return TEMPERATURE_REMINDER_TIME_DEFAULT;
    }

    public int getTemperatureAveragingWindowDefault() {
        return TEMPERATURE_AVERAGING_WINDOW_DEFAULT;
    }

    public float getMinimumGForce() {
        return DEFAULT_MINIMUM_G_FORCE;
    }

    /**
     * With no container, this returns the firmware default of 9. Otherwise it reads the GFV
     * metadata as a double, passing the firmware default alongside, and narrows the result to
     * float.
     */
    public float getImpactThreshold(Container data) {
        if (data == null) {
            return getImpactFirmwareThreshold();
        }
        return (float) data.getMetadataDouble(SettingMeta.GFV, getImpactFirmwareThreshold());
    }

    public float getImpactFirmwareThreshold() {
        return DEFAULT_MINIMUM_G_FORCE;
    }

    public boolean isBeaconModeEnabled() {
        return IS_BEACON_MODE_ENABLED;
    }

    /**
     * The default accelerometer mode is activity only.
     */
    public Device.AccelerometerMode getDefaultGMode() { return DEFAULT_G_MODE; }

    /**
     * The lower limits match on both scales because −40 °C equals −40 °F; 60 °C converts to 140
     * °F.
     */
    public static final int MINIMUM_CELSIUS = -40;
    private static final float DEFAULT_MINIMUM_CELSIUS = 4.44f;
    public static final int MAXIMUM_CELSIUS = 60;
    private static final float DEFAULT_MAXIMUM_CELSIUS = 29.69f;

    public static final int MINIMUM_FAHRENHEIT = -40;
    private static final float DEFAULT_MINIMUM_FAHRENHEIT = 39.99f;
    public static final int MAXIMUM_FAHRENHEIT = 140;
    private static final float DEFAULT_MAXIMUM_FAHRENHEIT = 85.44f;

    public static final float MINIMUM_HUMIDITY = 0.0f;
    private static final float DEFAULT_MINIMUM_HUMIDITY = 0.4f;
    public static final float MAXIMUM_HUMIDITY = 1.0f;
    private static final float DEFAULT_MAXIMUM_HUMIDITY = 0.6f;

    /**
     * Three accelerometer settings are coded as integers. MINIMUM_G_FORCE to MAXIMUM_G_FORCE (2 to
     * 15) bounds the impact threshold, and the default of 9 lies inside that range.
     */
    public static final int G_FORCE_OFF = 0;
    public static final int G_FORCE_ON = 1;
    public static final int G_FORCE_ACTIVITY = 2;
    public static final int MINIMUM_G_FORCE = 2;
    private static final int DEFAULT_MINIMUM_G_FORCE = 9;
    public static final int MAXIMUM_G_FORCE = 15;

    /**
     * Battery percentage runs from 0 to 100, with a default low-battery level of 25.
     */
    private static final int DEFAULT_LOW_BATTERY = 25;
    public static final int MINIMUM_BATTERY = 0;
    public static final int MAXIMUM_BATTERY = 100;

    public static final int UNITS_CELSIUS = 0;
    public static final int UNITS_FAHRENHEIT = 1;

    /**
     * Each averaging window default, 21600, is twice the matching reminder default of 10800, and
     * humidity and temperature share the same values.
     */
    private static final int HUMIDITY_REMINDER_TIME_DEFAULT = 10800;
    private static final int HUMIDITY_AVERAGING_WINDOW_DEFAULT = 21600;

    private static final int TEMPERATURE_REMINDER_TIME_DEFAULT = 10800;
    private static final int TEMPERATURE_AVERAGING_WINDOW_DEFAULT = 21600;

    /**
     * Beacon mode defaults to off.
     */
    private static final boolean IS_BEACON_MODE_ENABLED = false;

    private static final Device.AccelerometerMode DEFAULT_G_MODE = Device.AccelerometerMode.ACCELEROMETER_MODE_ACTIVITY_ONLY;
}
