/*
 * Holds date pattern strings in SimpleDateFormat syntax and adapts a pattern to the device's 12-
 * or 24-hour clock setting. The two getters choose a last-updated pattern based on the branding
 * string, then pass it through getLocalizedDateFormatFromFormat with the application context. The
 * fields are static but not final, so any code can reassign them.
 */
package com.almero.humiditrak.utils;

import android.content.Context;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingStrings;

public class DateFormat {

    public static String UTC = "UTC";

    public static String BASE_METADATA_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";

    public static String LAST_IMPACT_NOTIFICATION_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS Z";

    /**
     * Takes the value BASE_METADATA_DATE_FORMAT has at class initialisation; reassigning either
     * field later does not change the other.
     */
    public static String DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT = BASE_METADATA_DATE_FORMAT;

    public static String BASE_INCIDENT_DATE_FORMAT = "MM/dd/yyyy 'at' h:mm:ss a";

    public static String MTA_LAST_USAGE_RESET = "yyyy-MM-dd HH:mm:ss Z";

    public static String LAST_MOTION_VIEWED_FORMAT = "EEE MMM dd HH:mm:ss:SSS Z yyyy";

    public static String DATE_HOUR_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String DATE_HOUR_FORMAT_WITH_MILLISECONDS = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String DATE_HOUR_SLASH_FORMAT = "MM/dd/yyyy  HH:mm:ss a";

    public static String DATE_LAST_UPDATED_FORMAT = "MM/dd/yyyy h:mm a";

    public static String DATE_LAST_UPDATED_FORMAT_WITH_SECONDS = "MM/dd/yyyy h:mm:ss a";

    public static String DATE_SUMMARY_LAST_UPDATED_FORMAT = "MM/dd/yy h:mm:ss a";

    public static String DATE_ALERT_FORMAT = "MM/dd/yyyy HH:mm:ss";

    public static String DATE_SLASH_FORMAT = "MM/dd/yyyy";

    public static String MONTHLY_LABEL_FORMAT = "MMM,yyyy";

    public static String DAILY_LABEL_FORMAT = "EEE,MM/dd";

    public static String HOURLY_LABEL_FORMAT = "ha,MM/dd";

    /**
     * Digits are not pattern letters, so "00" is printed literally and the minutes and seconds in
     * the output are always zero.
     */
    public static String HOURLY_FORMAT = "yyyy-MM-dd HH:00:00";

    public static String PAIR_DATE_FORMAT = "yyyy-MM-dd HH:00:00 Z";

    public static String IMPACT_LIST_HEADER_FORMAT = "EEEE, MMMM d, yyyy";

    public static String IMPACT_LIST_ITEM_DATE_FORMAT = "h:mm a";

    public static String getLastUpdatedDateFormat() {
        // Uses the variant with seconds only when BrandingStrings.TAYLOR equals the literal,
        // ignoring case.
        String format = "Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR) ?
                DATE_LAST_UPDATED_FORMAT_WITH_SECONDS : DATE_LAST_UPDATED_FORMAT;
        return getLocalizedDateFormatFromFormat(AppContext.getContext(), format);
    }

    public static String getSummaryLastUpdatedDateFormat() {
        String format = "Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR) ?
                DATE_SUMMARY_LAST_UPDATED_FORMAT : DATE_LAST_UPDATED_FORMAT;
        return getLocalizedDateFormatFromFormat(AppContext.getContext(), format);
    }

    /**
     * In 24-hour mode, "MM/dd/yyyy h:mm a" becomes "MM/dd/yyyy HH:mm a", then the trailing a is
     * deleted and trim gives "MM/dd/yyyy HH:mm". In 12-hour mode, "MM/dd/yyyy HH:mm:ss" becomes
     * "MM/dd/yyyy h:mm:ss a". Every lowercase h is replaced, while an existing HH is left alone.
     */
    public static String getLocalizedDateFormatFromFormat(Context context, String format) {
        boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(context);

        if (is24HourFormat) {
            format = format.replace("h", "HH");
            if (format.endsWith("a")) {
                StringBuilder sb = new StringBuilder(format);
                sb.deleteCharAt(format.lastIndexOf("a"));
                format = sb.toString();
            }
        } else {
            format = format.replace("HH", "h");
            if (!format.endsWith("a")) {
                format = format.concat(" a");
            }

        }

        // Trimming removes the space left behind when the trailing "a" is deleted.
        return format.trim();
    }

}
