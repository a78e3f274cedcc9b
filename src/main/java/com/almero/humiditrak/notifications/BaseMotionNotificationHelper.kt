/*
 * Builds the motion-alert text from the container's name, passed through fixName, and the data
 * point's date, then hands it to the caller's callback. It also reads a last-notification
 * timestamp from the container's JSON metadata and compares the elapsed milliseconds against
 * timeLimit, which subclasses can override.
 */
package com.almero.humiditrak.notifications

import android.content.res.Resources

import com.ralrovo.Container
import com.ralrovo.DataPoint
import com.almero.humiditrak.R
import com.almero.humiditrak.utils.MetadataUtils
import com.almero.humiditrak.utils.NotificationUtils

import java.util.Date

import org.json.JSONObject

open class BaseMotionNotificationHelper(
    val resources: Resources,
    val container: Container
) {

    fun createNotificationIfNeeded(
        point: DataPoint.MovingActivityDataPoint,
        callback: CreateNotificationCallback
    ) {
        callback.onNotificationCreated(createNotification(point))
    }

    private fun createNotification(point: DataPoint.MovingActivityDataPoint): String =
        resources.getString(
            R.string.motion_alert_notification_with_time,
            NotificationUtils.fixName(resources, container.name),
            point.date
        )

    protected open val timeLimit: Int
        get() = TIME_LIMIT_MILLIS

    /**
     * Returns null when the metadata is absent or lacks the key. The stored value is read as epoch
     * milliseconds.
     */
    private fun getLastNotificationTime(metadata: JSONObject?): Date? {
        return metadata?.let {
            if (it.has(KEY_LAST_MOTION_NOTIFICATION)) {
                Date(it.getLong(KEY_LAST_MOTION_NOTIFICATION))
            } else null
        }
    }

    /**
     * With the default limit of 0, any gap of at least 1 ms passes (1 > 0), but a call in the same
     * millisecond does not.
     */
    private fun isTimePassed(lastNotificationTime: Date): Boolean =
        Date().time - lastNotificationTime.time > timeLimit

    /**
     * Having no stored time counts as passed.
     */
    private fun isTimeLimitPassed(): Boolean =
        getLastNotificationTime(container.metadata).let { it == null || isTimePassed(it) }

    private fun updateLastNotificationTime() {
        MetadataUtils.saveLastNotificationDate(container, KEY_LAST_MOTION_NOTIFICATION)
    }

    companion object {
        private const val KEY_LAST_MOTION_NOTIFICATION = "lastMotionNotification"
        private const val TIME_LIMIT_MILLIS = 0
    }

}
