/*
 * Decides whether to raise a low-battery alert for a container and builds its text.
 * createNotificationIfNeeded first checks that the time limit has passed since the last alert,
 * read from a date string in the container's metadata, and then that the battery state is low.
 * Only then does it hand the text to the callback and write the new alert time back into the
 * metadata. Subclasses can override the low check, the text, the time comparison or the limit.
 */
package com.almero.humiditrak.notifications;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrovo.Container;
import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.BSBatteryStatus;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.DateFormat;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.NotificationUtils;

import io.ralrovo.logger.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBatteryNotificationHelper {

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static final long TIME_LIMIT = 60 * 60 * 1000;
    private static final String KEY_LAST_BATTERY_NOTIFICATION = "lastBatteryNotification";
    private static final String LAST_NOTIFICATION_DATE_FORMAT = DateFormat.BASE_METADATA_DATE_FORMAT;
    protected Container container;
    protected BSBatteryStatus battStatus;
    protected Resources resources;

    public BaseBatteryNotificationHelper(Resources resources, Container container) {
        this.resources = resources;
        this.container = container;
        // The status helper is created once per notification helper and reused for every check.
        battStatus = new BSBatteryStatus(container);
    }

    @Nullable
    private Date getLastNotificationTime(JSONObject metadata) {
        // Null metadata, a missing key or a JSON read error all yield null, which
        // isTimeLimitPassed treats as never notified.
        try {
            if (metadata != null && metadata.has(KEY_LAST_BATTERY_NOTIFICATION)) {
                return CalendarUtil.getDateByFormat(
                        metadata.getString(KEY_LAST_BATTERY_NOTIFICATION), LAST_NOTIFICATION_DATE_FORMAT);
            }
        } catch (JSONException ignore) {
        }
        return null;
    }

    protected String createNotification() {
        return resources.getString(
                R.string.battery_alert,
                battStatus.getBatteryValue(),
                NotificationUtils.fixName(resources, container.getName()));
    }

    public void createNotificationIfNeeded(@NonNull CreateNotificationCallback notificationCallback) {
        // The time check runs first, so the battery state is queried only after the limit has
        // passed.
        if (isTimeLimitPassed() && isBatteryLevelLow()) {
            Log.i("battery alert " + battStatus.getBatteryValue());
            notificationCallback.onNotificationCreated(createNotification());
            // The time is saved after the callback returns, so if the callback throws, the
            // previous time stays in place and the alert can fire again.
            updateLastNotificationTime();
        }
    }

    protected boolean isBatteryLevelLow() {
        return battStatus.getBatteryState() == BSBatteryStatus.BSBatteryState.BSMeasurementStateLow;
    }

    protected boolean isTimeLimitPassed() {
        Date lastNotificationTime = getLastNotificationTime(container.getMetadata());
        return lastNotificationTime == null || isTimePassed(lastNotificationTime);
    }

    protected boolean isTimePassed(Date lastNotificationTime) {
        Date currentDate = new Date();
        long timeDiff = currentDate.getTime() - lastNotificationTime.getTime();

        // The comparison is strict: a gap of exactly 3,600,000 ms is not enough, while 3,600,001
        // passes. A stored time in the future makes the gap negative and keeps blocking.
        return timeDiff > getTimeLimit();
    }

    protected void updateLastNotificationTime() {
        MetadataUtils.saveLastNotificationDate(container, KEY_LAST_BATTERY_NOTIFICATION);
    }

    protected long getTimeLimit() {
        return TIME_LIMIT;
    }
}
