package com.almero.humiditrak.utils;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.Device;
import com.ralrovo.SystemManager;
import com.ralrovo.database.ImpactData;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.app.BaseConfig;

import java.util.Date;

/**
 * Impact records of a container: building them from accelerometer samples, marking them read, and
 * whether the sensor reports impacts at all.
 */
public class ImpactUtils {

    /**
     * Status 0 (unread) is kept only for an impact at most 10 minutes old while the app is in the
     * foreground; any other impact is stored as status 1.
     */
    public static ImpactData convertToImpactData(Container container, DataPoint.AccelerometerDataPoint accelerometerDataPoint) {
        // A new record on every call; it is not added to the container here.
        ImpactData impactData = new ImpactData();
        impactData.setIdentifier(container.getIdentifier());
        // The sample's magnitude is stored as the G value.
        impactData.setG((float) accelerometerDataPoint.getMagnitude());
        // Stored as a UTC string with milliseconds; setImpactReadStatus matches on this exact
        // string.
        impactData.setDate(CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(accelerometerDataPoint.getDate()), DateFormat.DATE_HOUR_FORMAT_WITH_MILLISECONDS));
        // Whole minutes since the epoch are subtracted, so a point at 10:00:59 still has gap 10 at
        // 10:10:59. A point dated later than now gives a negative gap and counts as recent.
        long minuteGap = new Date().getTime() / (1000 * 60) - accelerometerDataPoint.getDate().getTime() / (1000 * 60);
        impactData.setStatus(BaseConfig.foreground && minuteGap <= 10 ? 0 : 1);
        return impactData;
    }

    /**
     * Marks the container's impact recorded at the given date as read (status 1) and saves the
     * container; a date that matches no impact changes nothing.
     */
    public static void setImpactReadStatus(Container container, String impactDate) {
        // Missing input is ignored rather than treated as an error.
        if (container == null || container.getTag() == null || impactDate == null) {
            return;
        }
        Tag tag = container.getTag();
        boolean changed = false;
        // Every unread impact with that date is marked, not just the first.
        for (ImpactData impactData : tag.getImpactData()) {
            if (impactDate.equals(impactData.getDate()) && impactData.getStatus() == 0) {
                impactData.setStatus(1);
                changed = true;
            }
        }
        // Nothing is saved when no status changed.
        if (changed) {
            SystemManager.shared().getContainerManager().saveContainer(container);
        }
    }

    public static boolean isImpactAccelerometerEnabled(Container container) {
        // Only the activity-and-G-force mode reports impacts; other modes return false.
        return MetadataUtils.getAccelerometerMode(container) == Device.AccelerometerMode.ACCELEROMETER_MODE_ACTIVITY_AND_GFORCE;
    }
}
