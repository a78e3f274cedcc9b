/*
 * Decides whether to push temperature or humidity alerts for one container and sends them to every
 * hub of the signed-in cloud user. The constructor reads the thresholds, the unit label and the
 * last alert timestamps from container metadata. checkAndSendNotification then dispatches by type
 * and compares the time since the stored timestamp with the reminder interval. It averages recent
 * readings over a configured window and tests the result against the thresholds. When a threshold
 * is crossed, the timestamp is rewritten to now and persisted before the message is built and
 * sent; high and low alerts for the same quantity share one timestamp, and so one reminder clock.
 */
package com.almero.humiditrak.notifications;

import android.content.Context;
import android.text.TextUtils;

import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.history.models.EnvironmentalValues;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DateFormat;
import com.almero.humiditrak.utils.DeviceConnectionUtils;
import com.almero.humiditrak.utils.EnvironmentalDataUtils;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.NotificationUtils;
import com.almero.humiditrak.utils.SettingMeta;
import com.almero.humiditrak.utils.ValueComparator;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;

import java.util.Calendar;
import java.util.Date;

public class BaseEnvironmentalNotificationHelper {

    /**
     * Each type is a distinct bit, but the dispatcher switches on the whole value, so only a
     * single flag selects a handler. Battery and impact have no case there and are ignored.
     */
    public static final int NOTIFICATION_TYPE_BATTERY = 1;
    public static final int NOTIFICATION_TYPE_TEMPERATURE_LOW = 1 << 1;
    public static final int NOTIFICATION_TYPE_TEMPERATURE_HIGH = 1 << 2;
    public static final int NOTIFICATION_TYPE_HUMIDITY_LOW = 1 << 3;
    public static final int NOTIFICATION_TYPE_HUMIDITY_HIGH = 1 << 4;
    public static final int NOTIFICATION_TYPE_IMPACT = 1 << 5;
    // Fraction of the reminder interval that must have elapsed before a repeat alert is sent
    private static final float tolerance = 0.99f;

    /**
     * Supplies the default thresholds, reminder intervals and averaging windows whenever a
     * metadata key is missing; protected so subclasses can read or replace it.
     */
    protected SettingMeta settingMeta = new SpecificSettingMeta();
    protected ValueComparator valueComparator = new ValueComparator();

    private Context context;
    protected Container container;

    /**
     * Humidity limits after Common.getPercent, compared against the calibrated humidity average.
     */
    protected float minHumi;
    protected float maxHumi;
    /**
     * Temperature limits read from metadata with the SettingMeta Celsius defaults, compared only
     * through the Common ...InCurrentUnits helpers.
     */
    private float minTemp;
    private float maxTemp;
    private String temperatureUnits;

    /**
     * Copies of the persisted last-alert timestamps as formatted strings; null when the key is
     * absent, until a getter seeds them.
     */
    private String humiAlertDate;
    private String tempAlertDate;

    /**
     * Thresholds and the unit label are assigned here and nowhere else in this class, so later
     * metadata or unit changes need a new instance to take effect.
     */
    public BaseEnvironmentalNotificationHelper(Context context, Container container) {
        this.context = context;
        this.container = container;
        this.minHumi = Common.getPercent((float) container.getMetadataDouble("LHMD", settingMeta.getDefaultMinimumHumidity()));
        this.maxHumi = Common.getPercent((float) container.getMetadataDouble("HHMD", settingMeta.getDefaultMaximumHumidity()));
        this.minTemp = (float) container.getMetadataDouble("LTEMP", settingMeta.getMinTemperatureCelsius());
        this.maxTemp = (float) container.getMetadataDouble("HTEMP", settingMeta.getMaxTemperatureCelsius());
        this.temperatureUnits = getTemperatureUnits();

        humiAlertDate = container.getMetadataString("lastHumidityNotificationDate", null);
        tempAlertDate = container.getMetadataString("lastTemperatureNotificationDate", null);
    }

    public void checkAndSendNotification(int type) {
        checkAndSendNotification(type, false);
    }

    /**
     * When rangeCheckOnly is true and temperature is back in range, the temperature date is reset
     * to epoch zero, so the next out-of-range check is not delayed. Humidity and other types ignore the flag.
     */
    public void checkAndSendNotification(int type, boolean rangeCheckOnly) {
        // A disconnected device short-circuits every type, including the range-check reset of the
        // temperature timestamp.
        if (!DeviceConnectionUtils.isConnected(container.getDevice())) {
            return;
        }

        switch (type) {
            case NOTIFICATION_TYPE_TEMPERATURE_LOW:
                onTypeTemperatureLow(rangeCheckOnly);
                break;
            case NOTIFICATION_TYPE_TEMPERATURE_HIGH:
                onTypeTemperatureHigh(rangeCheckOnly);
                break;
            case NOTIFICATION_TYPE_HUMIDITY_LOW:
                onTypeHumidityLow();
                break;
            case NOTIFICATION_TYPE_HUMIDITY_HIGH:
                onTypeHumidityHigh();
                break;
        }
    }

    /**
     * Alerts only once the reminder interval has nearly elapsed since the shared temperature
     * timestamp. Example: TREMINDERTIME 3600 gives 3600 * 1000 * 0.99 = 3,564,000 ms, so a repeat
     * alert may fire after 59.4 minutes instead of a full hour.
     */
    private void onTypeTemperatureHigh(boolean rangeCheckOnly) {
        final int reminderTime = container.getMetadataInt("TREMINDERTIME", settingMeta.getTemperatureReminderTimeDefault());
        final int temperatureAveragingWindow = container.getMetadataInt("TAVERAGINGWINDOW", settingMeta.getTemperatureAveragingWindowDefault());
        final Date lastHighTemperatureNotificationDate = getLastHighTemperatureNotificationDate();
        // Averaged before the time check because the range check below needs the value even when
        // no alert is due.
        EnvironmentalValues temperatureValue = getTemperatureValue(temperatureAveragingWindow);
        final Date currentDate = Calendar.getInstance().getTime();
        long elapsedTime = currentDate.getTime() - lastHighTemperatureNotificationDate.getTime();

        if (elapsedTime >= reminderTime * 1000 * tolerance && temperatureValue.isNotNa()) {
            showHighTemperatureNotificationIfNeeded((float) temperatureValue.getTemperature().getValue());
        }

        if (rangeCheckOnly) {
            if (Common.isInRangeInCurrentUnits(temperatureValue.getTemperature().getValue(), minTemp, maxTemp)) {
                resetTemperatureNotificationDate();
            }
        }
    }

    /**
     * Same flow as the high handler but tested against minTemp; both read and write the single
     * temperature timestamp, so a high alert also delays the next low alert.
     */
    private void onTypeTemperatureLow(boolean rangeCheckOnly) {
        final int reminderTime = container.getMetadataInt("TREMINDERTIME", settingMeta.getTemperatureReminderTimeDefault());
        final int temperatureAveragingWindow = container.getMetadataInt("TAVERAGINGWINDOW", settingMeta.getTemperatureAveragingWindowDefault());
        final Date lastLowTemperatureNotificationDate = getLastLowTemperatureNotificationDate();
        EnvironmentalValues temperatureValue = getTemperatureValue(temperatureAveragingWindow);
        final Date currentDate = Calendar.getInstance().getTime();
        long elapsedTime = currentDate.getTime() - lastLowTemperatureNotificationDate.getTime();

        if (elapsedTime >= reminderTime * 1000 * tolerance && temperatureValue.isNotNa()) {
            showLowTemperatureNotificationIfNeeded((float) temperatureValue.getTemperature().getValue());
        }
        if (rangeCheckOnly) {
            if (Common.isInRangeInCurrentUnits(temperatureValue.getTemperature().getValue(), minTemp, maxTemp)) {
                resetTemperatureNotificationDate();
            }
        }
    }

    /**
     * Unlike the temperature handlers, the average is computed only after the interval check
     * passes, and there is no range-check reset. The averaged reading's date is passed on and ends
     * up in the message text.
     */
    protected void onTypeHumidityHigh() {
        final int reminderTime = container.getMetadataInt("HREMINDERTIME", settingMeta.getHumidityReminderTimeDefault());
        final int humidityAveragingWindow = container.getMetadataInt("HAVERAGINGWINDOW", settingMeta.getHumidityAveragingWindowDefault());
        final Date lastHighHumidityNotificationDate = getLastHighHumidityNotificationDate();
        final Date currentDate = Calendar.getInstance().getTime();
        long elapsedTime = currentDate.getTime() - lastHighHumidityNotificationDate.getTime();

        if (elapsedTime >= reminderTime * 1000 * tolerance) {
            EnvironmentalValues humidityValue = getHumidityValue(humidityAveragingWindow);
            if (humidityValue.isNotNa()) {
                showHighHumidityNotificationIfNeeded((float) humidityValue.getHumidity().getValue(), humidityValue.getHumidity().getDate());
            }
        }
    }


    /**
     * Same flow as onTypeHumidityHigh against minHumi; both share the humidity timestamp.
     */
    protected void onTypeHumidityLow() {
        final int reminderTime = container.getMetadataInt("HREMINDERTIME", settingMeta.getHumidityReminderTimeDefault());
        final int humidityAveragingWindow = container.getMetadataInt("HAVERAGINGWINDOW", settingMeta.getHumidityAveragingWindowDefault());
        final Date lastLowHumidityNotificationDate = getLastLowHumidityNotificationDate();
        final Date currentDate = Calendar.getInstance().getTime();
        long elapsedTime = currentDate.getTime() - lastLowHumidityNotificationDate.getTime();

        if (elapsedTime >= reminderTime * 1000 * tolerance) {
            EnvironmentalValues humidityValue = getHumidityValue(humidityAveragingWindow);
            if (humidityValue.isNotNa()) {
                showLowHumidityNotificationIfNeeded((float) humidityValue.getHumidity().getValue(), humidityValue.getHumidity().getDate());
            }
        }
    }

    /**
     * The window is anchored at the last stored data point but runs to the current time. Example:
     * a 300 s window with the last point at 10:00:00 selects points from 09:55:00 through now, so
     * a device that stopped reporting still yields its final readings.
     */
    private EnvironmentalValues getAverageValues(int averagingWindowInSeconds) {
        Tag tag = container.getTag();
        if (tag != null && tag.getLastEnvironmentalDataPoint() != null) {
            Date startDate = new Date(tag.getLastEnvironmentalDataPoint().getDate().getTime() - averagingWindowInSeconds * 1000);
            return EnvironmentalDataUtils.getAverageValues(EnvironmentalDataUtils.getDataPointsInRange(tag.getRawEnvironmentalData(), startDate, new Date()));
        } else {
            // No tag or no data point yet; the humidity handlers and the temperature alert path
            // check isNotNa on this result before using it.
            return new EnvironmentalValues(true);
        }
    }

    /**
     * Separate protected hooks let subclasses supply temperature and humidity readings
     * differently; here both return the same combined average.
     */
    protected EnvironmentalValues getTemperatureValue(int temperatureAveragingWindow) {
        return getAverageValues(temperatureAveragingWindow);
    }

    protected EnvironmentalValues getHumidityValue(int humidityAveragingWindow) {
        return getAverageValues(humidityAveragingWindow);
    }

    /**
     * The four update hooks collapse onto two timestamps, each set to the current time; overriding
     * subclasses receive the formatted date argument.
     */
    protected void updateHighHumidityNotificationDate(String date) {
        updateHumidityNotificationDate();
    }

    protected void updateHighTemperatureNotificationDate(String date) {
        updateTemperatureNotificationDate();
    }

    protected void updateLowHumidityNotificationDate(String date) {
        updateHumidityNotificationDate();
    }

    protected void updateLowTemperatureNotificationDate(String date) {
        updateTemperatureNotificationDate();
    }

    /**
     * Sends the text, titled with the app name, to every hub of the current cloud user. The
     * outcome is only logged; the caller has already moved the timestamp, so a failed send is not
     * repeated before the next reminder interval.
     */
    protected void showNotification(final Context context, final String notification) {
        SystemManager.shared().getCloud().getUser().notifyAllHubs(context.getString(R.string.app_name), notification, new Callback() {
            @Override
            public void onSuccess() {
                DebugLog.v("Notification sent successfully");
            }

            @Override
            public void onFailure(final Throwable cause) {
                DebugLog.v("Error sending notification " + cause.toString());
            }
        });
    }

    private void showHighHumidityNotification(Context context, Container container,
                                              long humidity, String containerName, Date lastNotificationDate) {
        // Checked after the caller has already persisted the new timestamp, so with alerts
        // disabled the reminder clock still restarts.
        if (NotificationUtils.isHumidityAlertEnabled(container)) {
            containerName = NotificationUtils.fixName(context, containerName);
            String parsedDate = CalendarUtil.getUIStringByFormat(context, lastNotificationDate, DateFormat.BASE_INCIDENT_DATE_FORMAT);
            // Format arguments in order: container name, rounded humidity, formatted date; the
            // string resource must keep that order.
            String infoMessage = context.getString(R.string.high_humidity_alert_notification, containerName, humidity, parsedDate);
            showNotification(context, infoMessage);
        }
    }

    /**
     * Calibration is applied only when the device is known; otherwise the raw average is compared
     * and reported.
     */
    private void showHighHumidityNotificationIfNeeded(float humidityValue, Date lastNotificationDate) {
        if (container != null && container.getDevice() != null) {
            humidityValue = CalibrationUtil.getCalibratedHumidity(container.getDevice(), humidityValue);
        }

        boolean isValueTooHigh = valueComparator.isHumidityTooHigh(humidityValue, maxHumi);
        if (isValueTooHigh) {
            // The timestamp is persisted before the message is built and sent.
            String newHumiDate = CalendarUtil.getStringByFormat(new Date(), DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT);
            updateHighHumidityNotificationDate(newHumiDate);
            showHighHumidityNotification(context, container, Math.round(humidityValue), container.getName(), lastNotificationDate);
        }
    }

    private void showHighTemperatureNotification(Context context, Container container,
                                                 long temperature, String temperatureUnits, String containerName,
                                                 Date lastNotificationDate) {
        if (NotificationUtils.isTemperatureAlertEnabled(container)) {
            containerName = NotificationUtils.fixName(context, containerName);
            String notificationDate = CalendarUtil.getUIStringByFormat(context, lastNotificationDate, DateFormat.BASE_INCIDENT_DATE_FORMAT);
            // Format arguments in order: container name, rounded temperature, unit letter,
            // formatted date.
            String infoMessage = context.getString(R.string.high_temperature_alert_notification, containerName, temperature, temperatureUnits, notificationDate);
            showNotification(context, infoMessage);
        }
    }

    /**
     * The raw average is compared with maxTemp; only the displayed number goes through
     * getCelsiusInCurrentUnits and Math.round, e.g. 23.6 shows as 24 when no conversion applies.
     */
    private void showHighTemperatureNotificationIfNeeded(float temperature) {
        boolean isValueTooHigh = Common.isGreaterOrEqualInCurrentUnits(temperature, maxTemp);
        final Date currentDate = new Date();
        if (isValueTooHigh) {
            String newTemperatureDate = CalendarUtil.getStringByFormat(currentDate, DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT);
            updateHighTemperatureNotificationDate(newTemperatureDate);
            // Passes the current time, so temperature messages show when the alert fired, whereas
            // humidity messages show the reading's date.
            showHighTemperatureNotification(context, container, Math.round(Common.getCelsiusInCurrentUnits(temperature)), temperatureUnits, container.getName(), currentDate);
        }
    }

    private void showLowHumidityNotification(Context context, Container container,
                                             long humidity, String containerName, Date lastNotificationDate) {
        if (NotificationUtils.isHumidityAlertEnabled(container)) {
            containerName = NotificationUtils.fixName(context, containerName);
            String notificationDate = CalendarUtil.getUIStringByFormat(context, lastNotificationDate, DateFormat.BASE_INCIDENT_DATE_FORMAT);
            String infoMessage = context.getString(R.string.low_humidity_alert_notification, containerName, humidity, notificationDate);
            showNotification(context, infoMessage);
        }
    }

    /**
     * Mirrors the high humidity check, using minHumi with isHumidityTooLow.
     */
    private void showLowHumidityNotificationIfNeeded(float humidityValue, Date lastNotificationDate) {
        if (container != null && container.getDevice() != null) {
            humidityValue = CalibrationUtil.getCalibratedHumidity(container.getDevice(), humidityValue);
        }

        boolean isValueTooLow = valueComparator.isHumidityTooLow(humidityValue, minHumi);
        if (isValueTooLow) {
            String newHumiDate = CalendarUtil.getStringByFormat(lastNotificationDate, DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT);
            updateLowHumidityNotificationDate(newHumiDate);
            showLowHumidityNotification(context, container, Math.round(humidityValue), container.getName(), lastNotificationDate);
        }
    }

    private void showLowTemperatureNotification(Context context, Container container,
                                                long temperature, String temperatureUnits, String containerName,
                                                Date lastNotificationDate) {
        if (NotificationUtils.isTemperatureAlertEnabled(container)) {
            containerName = NotificationUtils.fixName(context, containerName);
            String notificationDate = CalendarUtil.getUIStringByFormat(context, lastNotificationDate, DateFormat.BASE_INCIDENT_DATE_FORMAT);
            String infoMessage = context.getString(R.string.low_temperature_alert_notification, containerName, temperature, temperatureUnits, notificationDate);
            showNotification(context, infoMessage);
        }
    }

    /**
     * Mirrors the high temperature check with minTemp; the date is created and stored only when
     * the value is low.
     */
    private void showLowTemperatureNotificationIfNeeded(float temperature) {
        boolean isValueTooLow = Common.isLowerOrEqualInCurrentUnits(temperature, minTemp);
        if (isValueTooLow) {
            final Date currentDate = new Date();
            String newTemperatureDate = CalendarUtil.getStringByFormat(currentDate, DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT);
            updateLowTemperatureNotificationDate(newTemperatureDate);
            showLowTemperatureNotification(context, container, Math.round(Common.getCelsiusInCurrentUnits(temperature)), temperatureUnits, container.getName(), currentDate);
        }
    }

    /**
     * With no stored value, epoch zero is seeded and persisted, so the elapsed time is huge and
     * the first out-of-range reading alerts at once.
     */
    private Date getLastHumidityNotificationDate() {
        if (TextUtils.isEmpty(humiAlertDate)) {
            humiAlertDate = CalendarUtil.getStringByFormat(new Date(0), DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT);
            MetadataUtils.saveToMetadata(container, "lastHumidityNotificationDate", humiAlertDate);
        }
        Log.d("getLastHumidityNotificationDate = " + humiAlertDate);
        return CalendarUtil.getDateByFormat(humiAlertDate, DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT);
    }

    /**
     * High and low return the same shared date; these protected hooks let subclasses keep separate
     * clocks.
     */
    protected Date getLastHighHumidityNotificationDate() {
        return getLastHumidityNotificationDate();
    }

    protected Date getLastLowHumidityNotificationDate() {
        return getLastHumidityNotificationDate();
    }

    private Date getLastTemperatureNotificationDate() {
        if (TextUtils.isEmpty(tempAlertDate)) {
            tempAlertDate = CalendarUtil.getStringByFormat(new Date(0), DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT);
            MetadataUtils.saveToMetadata(container, "lastTemperatureNotificationDate", tempAlertDate);
        }
        Log.d("getLastTemperatureNotificationDate = " + tempAlertDate);
        return CalendarUtil.getDateByFormat(tempAlertDate, DateFormat.DATE_HOUR_FORMAT);
    }

    protected Date getLastHighTemperatureNotificationDate() {
        return getLastTemperatureNotificationDate();
    }

    protected Date getLastLowTemperatureNotificationDate() {
        return getLastTemperatureNotificationDate();
    }

    /**
     * Read once from the constructor, so the label reflects the unit setting at construction time.
     */
    private String getTemperatureUnits() {
        return BaseConfig.in_celsius ? "C" : "F";
    }

    /**
     * Updates the cached string and the persisted metadata together, so this instance and any
     * later one agree on the clock.
     */
    private void updateHumidityNotificationDate() {
        humiAlertDate = CalendarUtil.getStringByFormat(new Date(), DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT);
        Log.d("updateHumidityNotificationDate = " + humiAlertDate);
        MetadataUtils.saveToMetadata(container, "lastHumidityNotificationDate", humiAlertDate);
    }

    private void updateTemperatureNotificationDate() {
        tempAlertDate = CalendarUtil.getStringByFormat(new Date(), DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT);
        MetadataUtils.saveToMetadata(container, "lastTemperatureNotificationDate", tempAlertDate);
    }

    /**
     * Epoch zero, the same value the getter seeds, makes the next check treat the reminder
     * interval as elapsed.
     */
    private void resetTemperatureNotificationDate() {
        tempAlertDate = CalendarUtil.getStringByFormat(new Date(0), DateFormat.DATE_ENVIRONMENTAL_NOTIFICATION_FORMAT);
        MetadataUtils.saveToMetadata(container, "lastTemperatureNotificationDate", tempAlertDate);
    }
}
