/*
 * Scans a container's accelerometer readings for impacts newer than the last reported one and
 * hands each to a callback. retrieveImpactData picks the start date from stored metadata, the
 * first pairing time, or the top of the current hour. getImpactValue then walks the readings under
 * ThreadServices retry handling and persists each match's date as it goes. onDestroy and
 * checkAndSendNotification are empty here.
 */
package com.almero.humiditrak.notifications;

import androidx.annotation.NonNull;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.ThreadServices;
import com.ralrovo.ThreadServicesCallback;
import com.ralrovo.ThreadServicesCallbackRetryResult;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.DateFormat;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.SettingMeta;

import io.ralrovo.logger.Log;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseImpactNotificationHelper {

    /**
     * Attempt count handed to ThreadServices.retryOnFailure.
     */
    private static final int RETRY_NUMBER = 3;
    private SettingMeta settingMeta = new SpecificSettingMeta();

    public void onDestroy() {
    }

    public void checkAndSendNotification(Container container) {
    }

    private void getImpactValue(final Container container, final Date lastImpactDate,
                                final Callback callback) {
        ThreadServices threadServices = new ThreadServices();
        threadServices.retryOnFailure(RETRY_NUMBER, new ThreadServicesCallback() {
            @Override
            public void execute(ThreadServicesCallbackRetryResult threadServicesCallbackRetryResult) {
                try {
                    for (DataPoint.AccelerometerDataPoint dataPoint : container.getAccelerometerData()) {
                        // A point counts when it is newer than lastImpactDate and its magnitude
                        // reaches the GFV threshold, read per point with the SettingMeta default.
                        // Each match is saved before the callback, so the callback may fire
                        // several times in one pass, and later calls start after the last saved
                        // match.
                        if (dataPoint != null && dataPoint.getDate().after(lastImpactDate)
                                && dataPoint.getMagnitude() >= container.getMetadataDouble("GFV", settingMeta.getMinimumGForce())) {
                            Log.i("accelerometer " + dataPoint.getMagnitude());
                            MetadataUtils.saveImpactNotificationDate(container,
                                    "lastImpactNotificationDate", dataPoint.getDate());
                            callback.onImpactDataReady(dataPoint);
                        }
                    }
                    threadServicesCallbackRetryResult.executeComplete(true);
                } catch (Exception e) {
                    // Failure is reported back to ThreadServices only while retries remain; once
                    // the limit is reached, nothing is reported.
                    if (!threadServicesCallbackRetryResult.retryLimitReached()) {
                        threadServicesCallbackRetryResult.executeComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Does nothing when the container has no accelerometer data.
     */
    public void retrieveImpactData(@NonNull final Container container, final Callback callback) {
        if (!container.getAccelerometerData().isEmpty()) {
            Date tempLastImpactDate = MetadataUtils.getLastImpactNotificationDate(container);
            // With no stored impact date, fall back to the first pairing time, so impacts since
            // pairing are reported.
            if (tempLastImpactDate == null) {
                try {
                    tempLastImpactDate = CalendarUtil.getDateByFormat(container.getMetadata().getString("FIRSTPAIRTIME"), DateFormat.PAIR_DATE_FORMAT);
                } catch (Exception e) {
                    // Parsing failed: use the current hour with minutes and seconds cleared, e.g.
                    // 14:37:12 becomes 14:00:00, so only this hour's impacts count.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    tempLastImpactDate = calendar.getTime();
                    e.printStackTrace();
                }
            }

            final Date lastImpactDate = tempLastImpactDate;
            getImpactValue(container, lastImpactDate, callback);
        }
    }

    /**
     * Called once per qualifying point, after that point's date has been saved to metadata.
     */
    public interface Callback {
        void onImpactDataReady(DataPoint.AccelerometerDataPoint dataPoint);
    }
}
