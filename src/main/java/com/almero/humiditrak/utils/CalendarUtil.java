package com.almero.humiditrak.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static date helpers. Strings are written and read in the device's time zone and locale, with
 * the SimpleDateFormat patterns of DateFormat.
 */
public class CalendarUtil {

    private CalendarUtil() {
        // don't instantiate
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String getStringByFormat(Date date, String format) {
        // A new formatter per call, since SimpleDateFormat keeps mutable state and cannot be
        // shared across threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String date2String(String format, Date date) {
        return getStringByFormat(date, format);
    }

    /**
     * Formats with the pattern switched to the device's 12 or 24 hour setting.
     */
    public static String getUIStringByFormat(Context context, Date date, String format) {
        return getStringByFormat(date, DateFormat.getLocalizedDateFormatFromFormat(context, format));
    }

    /**
     * Returns null when the string does not start with a date in the given pattern; text after the
     * date is ignored.
     */
    public static Date getDateByFormat(String date, String format) {
        try {
            // Lenient by default: "2021-02-30" with yyyy-MM-dd rolls over to March 2 instead of
            // failing.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date strToDate(String date, String format) {
        return getDateByFormat(date, format);
    }

    /**
     * Shifts the date by the device's UTC offset at that moment, so that formatting it in the
     * device's zone shows the UTC wall-clock time. With an offset of +02:00, 12:00 becomes 10:00.
     */
    public static Date dateToUTC(Date date) {
        // Uses the offset in force at that instant, so daylight saving time is included: the same
        // zone can give +01:00 in winter and +02:00 in summer.
        return new Date(date.getTime() - TimeZone.getDefault().getOffset(date.getTime()));
    }

    /**
     * Whole days from start to end, truncated: 47 hours gives 1, and an end before start gives a
     * negative count.
     */
    public static long getDiffInDays(Date start, Date end) {
        // Integer division truncates toward zero, so -47 hours gives -1, not -2.
        return (end.getTime() - start.getTime()) / Common.ONE_DAY;
    }
}
