/*
 * Shared constants for the app: keys for intents, preferences and caches, request and result
 * codes, integer codes for alert kinds and impact read status, user-facing instruction texts, and
 * second counts for time spans. Every field of an interface is implicitly public, static and
 * final, including the ones declared without modifiers, so any class can use them directly.
 * ALERT_KIND_* are the kind of integers DatabaseUtil.deleteAlert matches against its ALERTKIND
 * column, and IMPACT_NO_READ equals 0, the default of DatabaseUtil's I_STATUS column.
 */
package com.almero.humiditrak.utils;

public interface Constant {

    public static final String DETAIL_MASK = "DETAIL_MASK";
    public static final String ADD_INSTRUMENT_MASK = "ADD_INSTRUMENT_MASK";
    public static final String MYINSTRUMENT_MASK = "MYINSTRUMENT_MASK";
    public static final String NOTIFICATION_MATERIAL_ID_STRING = "NOTIFICATION_MATERIAL_ID";

    public static final String EXTRA_CONTAINER_ID = "container_id";

    public static final String MENU_BG_TRANSPARENT = "MENU_BG_TRANSPARENT";
    public final static String TOS_FILE = "LicenseAgreement.txt";
    public final static String OPEN_SOURCE_FILE = "OpenSourceLicenses.txt";
    public final static String TITLE = "title";
    public final static String URL = "url";
    public final static String FILE = "file";

    /**
     * The three photo codes 0, 1 and 2 must stay distinct so that code handling a returned result
     * can tell taking, choosing and cropping apart.
     */
    public final static int TAKE_PHOTO = 1;
    public final static int CHOOSE_PHOTO = 0;
    public final static int CROP_PHOTO = 2;
    public final static float DEFAULT_FLOAT_VALUE = -9999;

    public static final String EMAIL_DO_NOT_CACHE = "EMAIL";
    public static final String PASSWORD_DO_NOT_CACHE = "PASSWORD";

    public static final String SELECTED_IDENTIFIER = "SELECTED_IDENTIFIER";

    public static final String INTENT_EXTRA_IS_ADD_NEW_SENSOR = "isAddNewSensor";

    public static final String COMMON_NOTIFICATIONS_GROUP = "common_notifications";

    public static final String SP_CACHE_LAST_SENSOR_UPDATE_REMINDER = "LAST_SENSOR_UPDATE_REMINDER";

    /**
     * The values 1, 2 and 4 each occupy a separate bit, so no two of these result codes share a
     * bit.
     */
    public static final int RESULT_CODE_SIGNED_UP_LOGGED_IN = 1;
    public static final int RESULT_CODE_SIGNED_UP_ONLY = 2;
    public static final int RESULT_CODE_LOGGED_IN_ONLY = 4;
    /**
     * These codes (88, 89, 2087, 78, 14) differ from each other and from the photo codes 0 to 2;
     * keep any new code distinct from all of them.
     */
    public static final int CUSTOMIZE_SENSOR = 88;
    public static final int SHOW_SIGNUP_AT_LOGIN = 89;
    public static final int ADD_NEW_SENSOR_PURCHASE_PROFILE_SETUP = 2087;

    public static final int CUSTOMIZE_UNLINKED_CONTAINER = 78;
    public static final int CONNECT_UNLINKED_CONTAINER_TO_SENSOR = 14;

    public static final String INTENT_EXTRA_SHOP_URL = "shop_url";

    public static final String UNITS = "UNITS";

    public final static String SP_CACHE_NO_ZIPCODE = "EMPTY";

    public static final String PREF_LAST_SERVER_TARGET = "PREF_LAST_SERVER_TARGET";

    public static final String PREF_IS_BATTERY_OPTIMIZATION_DISABLING_REQUESTED = "PREF_IS_BATTERY_OPTIMIZATION_DISABLING_REQUESTED";

    /**
     * Alert kinds are the consecutive integers 0 to 3. DatabaseUtil.deleteAlert treats -1 as
     * "every kind", so no alert kind may use -1.
     */
    public static final int ALERT_KIND_TEMPERATURE = 0;
    public static final int ALERT_KIND_HUMIDITY = 1;
    public static final int ALERT_KIND_BATTERY = 2;
    public static final int ALERT_KIND_IMPACT = 3;

    /**
     * Read-status codes for an impact; 0 matches the default that new impact rows get in
     * DatabaseUtil.
     */
    public static final int IMPACT_NO_READ = 0;
    public static final int IMPACT_READ = 1;

    public static final String TEMP_PHOTO_FILE_NAME = "temp_humiditrak_photo.jpg";
    public static final String INTENT_EXTRA_SHOW_TIPS = "showLinkingTips";
    public static final String INTENT_EXTRA_SHOW_TIMELINE = "showTimeline";
    /**
     * Paragraphs in these instruction texts are separated by a blank line ("\n\n"), so the view
     * that shows them must keep line breaks.
     */
    public static final String HUMIDITRAK_SET_HUMIDITY_ALERT_INSTRUCTION = "The optimal relative humidity range for your instrument is between 40% and 60%.\n\nBy default, Humiditrak will send you an alert when the device senses a sustained period of humidity below 40% or rises above 60% for more than 24 hours.\n\nUnder certain conditions, you may want to change the alert levels temporarily. However, remember, extended periods of high humidity can cause swelling, and low humidity can cause cracking\n\nThe best way to maintain the health of your instrument is to store it in its case and use the D'Addario two-way humidification system.";
    public static final String HUMIDITRAK_SET_TEMPERATURE_ALERT_INSTRUCTION = "Notifications are sent when the temperature of your instrument rises above the minimum and maximum alert settings.\n\nHumiditrak App default alerts are industry expert recommended. Alerts can be fine tuned based on specific needs.";
    /**
     * 3000 milliseconds, which is 3 seconds.
     */
    public static final int IMPACT_OBSERVING_DURATION_MILLIS = 3000;

    public static final String HUMIDITRAK_WHATS_NEW_VERSION_SHOWN_CACHE_KEY = "WHATS_NEW_VERSION_SHOWN";
    public static final String HELP_URL = "http://docs.example/user-guide/";

    public static final String SET_HUMIDITY_ALERT_INSTRUCTION = "Notifications are sent when the humidity of your valuable rises above the minimum and maximum alert settings.\n\nRalrovo™ App default alerts are industry expert recommended. Alerts can be fine tuned based on specific needs.";
    public static final String SET_TEMPERATURE_ALERT_INSTRUCTION = "Notifications are sent when the temperature of your valuable rises above the minimum and maximum alert settings.\n\nRalrovo™ App default alerts are industry expert recommended. Alerts can be fine tuned based on specific needs.";
    /**
     * Unlike the plain-text texts above, this one holds HTML paragraphs with inline styles, so it
     * has to be rendered as HTML or the tags show up as literal text.
     */
    public static final String SET_TEMPERATURE_ALERT_INSTRUCTION_HTML = "<p style=\"text-align:justify; text-justify:inter-ideograph;\">Experts agree the optimal temperature for your instrument is between 72℉ and 77℉ (22℃-25℃), However, generally, temperature between 40℉ and 85℉ are safe for most instruments, as long as the temperature change isn't too sudden.</p><p style=\"text-align:justify; text-justify:inter-ideograph;\">By default, Humiditrak will send you an alert when the temperature of your instrument rises above 85℉(30℃) or falls below 40℉(4℃).</p><p style=\"text-align:justify; text-justify:inter-ideograph;\">Under certain conditions, such as when you are playing outside, you may want to change the alert level.</p>";

    /**
     * Seconds per unit: 86400 = 24 × 3600, 3600 = 60 × 60, and WEEKS_IN_SECONDS works out to
     * 604800. These are int values, so multiplying them by large counts can overflow.
     */
    static final int DAYS_IN_SECONDS = 86400;
    static final int HOURS_IN_SECONDS = 3600;
    static final int MINUTES_IN_SECONDS = 60;
    static final int WEEKS_IN_SECONDS = 60 * 60 * 24 * 7;

}
