/*
 * Reads and writes per-container settings and timestamps stored as keys in the container's JSON
 * metadata. Getters catch errors and fall back to false or null when the metadata is missing, the
 * key is absent or the value can't be read as the expected type. Setters take the current
 * metadata, or a new JSONObject when there is none, put the value and store it back with
 * setMetadata. Dates are saved as strings formatted through CalendarUtil with a per-key format and
 * must be read back with that same format, which is why each date key has a matching save and get
 * pair.
 */
package com.almero.humiditrak.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralrovo.Container;
import com.ralrovo.Device;
import com.almero.humiditrak.R;
import com.almero.humiditrak.newarchitecture.utils.ToastUtilsKt;

import io.ralrovo.logger.Log;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MetadataUtils {
    private MetadataUtils() {
        // empty
    }

    /**
     * Returns false when the metadata is null or the key is missing or not readable as a boolean.
     */
    public static boolean isProximityEnabled(Container container) {
        try {
            if(container.getMetadata() != null) {
                return container.getMetadata().getBoolean("isProximityEnabled");
            }
        } catch (JSONException ignored) {
        }

        return false;
    }

    public static boolean isMotionEnabled(Container container) {
        try {
            if (container.getMetadata() != null) {
                return container.getMetadata().getBoolean("isMotionEnabled");
            }
        } catch (JSONException ignored) {
        }

        return false;
    }

    /**
     * In org.json, putting null removes the key, so later reads of this date return null.
     */
    public static void clearBatteryLastNotification(Container container, String key) {
        saveToMetadata(container, key, null);
    }

    @Nullable
    public static Device.AccelerometerMode getAccelerometerMode(Container container) {
        int mode;
        try {
            // The value is the enum ordinal written by setAccelerometerMode. For example, a stored
            // 1 yields values()[1]. Null metadata, a missing key or an out-of-range ordinal all
            // end in null.
            mode = container.getMetadata().getInt("GFM");
            return Device.AccelerometerMode.values()[mode];
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static Double getAccelerometerThreshold(Container container) {
        double threshold;
        try {
            // The setter stores a float, which is read back here as a double. Any failure returns
            // null.
            threshold = container.getMetadata().getDouble("GFV");
            return threshold;
        } catch (Exception ignored) {
            return null;
        }
    }

    @Nullable
    public static Date getBatteryLastNotificationDate(Container container, String key) {
        return getDateFromMetadata(container, key);
    }

    @Nullable
    private static Date getDateFromMetadata(Container container, String key) {
        // Uses the same default format that the two-argument saveDateToMetadata writes with.
        return getDateFromMetadata(container, key, lastViewedFormat);
    }

    @Nullable
    public static Date getImpactLastViewed(Container container) {
        return getDateFromMetadata(container, "impactsLastView");
    }

    @Nullable
    public static Date getLastImpactNotificationDate(Container container) {
        return getDateFromMetadata(container, "lastImpactNotificationDate",
                DateFormat.LAST_IMPACT_NOTIFICATION_DATE_FORMAT);
    }

    /**
     * Default date format shared by the lastViewed and battery-notification keys. The
     * impact-notification and motion keys use their own formats.
     */
    private static final String lastViewedFormat = DateFormat.BASE_METADATA_DATE_FORMAT;
    private static final String KEY_LAST_MOTION_VIEWED_DATE = "lastMotionViewedDate";


    public static Date getLastMotionViewedDate(Container container) {
        return getDateFromMetadata(container, KEY_LAST_MOTION_VIEWED_DATE,
                DateFormat.LAST_MOTION_VIEWED_FORMAT);
    }

    /**
     * Returns null, after logging, when the container or its metadata is null or the key is
     * missing. A string that fails to parse returns whatever getDateByFormat gives back.
     */
    public static Date getLastUsageReset(Container container) {
        if (container == null || container.getMetadata() == null) {
            Log.i("Cannot getLastUsageReset. Container is null");
            return null;
        }

        Date lastUsageReset;

        if (!(container.getMetadata() != null)) {
            Log.i("Cannot getLastUsageReset. Container metadata is null");
            return null;
        }

        try {
            String storedDate = container.getMetadata().getString(
                    "lastUsageReset");
            lastUsageReset = CalendarUtil
                    .getDateByFormat(storedDate, DateFormat.MTA_LAST_USAGE_RESET);

            if (!(lastUsageReset != null)) {
                Log.i("Failed to parse lastUsageReset metadata to Date Object!!");
            }
        } catch (JSONException e) {
            lastUsageReset = null;
        }

        return lastUsageReset;
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getStringFromMetadata(Container container, String key) {
        return container.getMetadataString(key, null);
    }

    @Nullable
    public static Date getTemperatureLastViewed(Container container) {
        return getDateFromMetadata(container, "tempLastViewed");
    }

    /**
     * Unlike the save helpers, this does not create metadata when it is missing. It only logs and
     * returns.
     */
    public static void removeFromMetadata(Container container, String key) {
        if (container == null) {
            Log.i(String.format(Locale.getDefault(), "Cannot remove '%s' from metadata. Container is null", key));
            return;
        }

        JSONObject metadata = container.getMetadata();
        if (metadata == null) {
            Log.i(String.format(Locale.getDefault(), "Cannot remove '%s' from metadata. Container metadata is null", key));
            return;
        }

        metadata.remove(key);
        container.setMetadata(metadata);
    }

    /**
     * Stamps the current time with the default format.
     */
    private static void saveDateToMetadata(Container container, String key) {
        saveDateToMetadata(container, key, new Date(), lastViewedFormat);
    }

    public static void saveImpactLastViewed(Container container) {
        saveDateToMetadata(container, "impactsLastView");
    }

    /**
     * The key is supplied by the caller, whereas saveImpactLastViewed uses a fixed key and the
     * current time.
     */
    public static void saveImpactNotificationDate(Container container, String key, Date lastImpactDate) {
        saveDateToMetadata(container, key, lastImpactDate, DateFormat.LAST_IMPACT_NOTIFICATION_DATE_FORMAT);
    }

    public static void saveLastMotionViewedDate(Container container, Date date) {
        saveDateToMetadata(container, KEY_LAST_MOTION_VIEWED_DATE, date,
                DateFormat.LAST_MOTION_VIEWED_FORMAT);
    }


    public static void saveLastNotificationDate(Container container, String key) {
        saveDateToMetadata(container, key);
    }

    public static void saveTemperatureLastViewed(Container container) {
        saveDateToMetadata(container, "tempLastViewed");
    }

    /**
     * A JSONException is only printed, and setMetadata still runs with whatever the object holds.
     * A null object removes the key.
     */
    public static <T> void saveToMetadata(Container container, String key, T object) {
        JSONObject metadata = container.getMetadata();
        metadata = metadata != null ? metadata: new JSONObject();

        try {
            metadata.put(key, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        container.setMetadata(metadata);
    }

    public static void setAccelerometerMode(Container container, Device.AccelerometerMode value) {
        // Stores the ordinal, so reordering the AccelerometerMode constants would change the
        // meaning of values already saved.
        saveToMetadata(container, "GFM", value.ordinal());
    }

    public static void setAccelerometerThreshold(Container container, float threshold) {
        saveToMetadata(container, "GFV", threshold);
    }

    /**
     * A null date removes the key. An empty formatted string leaves any existing value unchanged.
     */
    public static void setLastUsageReset(Container container, Date date) {
        if (date == null) {
            Log.i("Null passed to setLastUsageReset. Removing value from metadata....");
            removeFromMetadata(container, "lastUsageReset");
            return;
        }

        String tempStr = CalendarUtil
                .getStringByFormat(date, DateFormat.MTA_LAST_USAGE_RESET);
        if (TextUtils.isEmpty(tempStr)) {
            Log.i("setLastUsageReset Failed! formatted string from date was null or empty!!");
            return;
        }

        saveToMetadata(container, "lastUsageReset", tempStr);
    }

    /**
     * Enabling on a version-3 device is refused: a toast is shown and false is returned without
     * writing isMotionEnabled. Disabling is always stored.
     */
    public static boolean setMotionEnabled(Context context, Container container, boolean enabled) {
        if (enabled && container.getDevice().isVersion3()) {
            ToastUtilsKt.showShortToast(context, R.string.settings_proximity_enable_error);

            saveToMetadata(container, "isProximityEnabled", false);
            return false;
        }
        saveToMetadata(container, "isMotionEnabled", enabled);
        return true;
    }

    /**
     * Enabling is refused when the device doesn't support proximity. False is stored and returned,
     * and a toast is shown.
     */
    public static boolean setProximityEnabled(Context context, Container container, boolean enabled) {
        if (enabled && !container.getDevice().isProximitySupported()) {
            ToastUtilsKt.showShortToast(context, R.string.settings_proximity_enable_error);

            saveToMetadata(container, "isProximityEnabled", false);
            return false;
        }
        saveToMetadata(container, "isProximityEnabled", enabled);
        return true;
    }

    @Nullable
    private static Date getDateFromMetadata(Container container, String key, String format) {
        try {
            String dateString = container.getMetadata().getString(key);
            return CalendarUtil.getDateByFormat(dateString, format);
        } catch (Exception e) {
            return null;
        }
    }

    private static void saveDateToMetadata(Container container, String key, Date date, String format) {
        JSONObject metadata = container.getMetadata();
        if(metadata == null) {
            metadata = new JSONObject();
        }

        try {
            metadata.put(key, CalendarUtil.getStringByFormat(date, format));
            // Every date save also deletes the impactsLastViewed key, which is a different key
            // from impactsLastView written by saveImpactLastViewed.
            metadata.remove("impactsLastViewed");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        container.setMetadata(metadata);
    }
}
