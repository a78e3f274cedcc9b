/*
 * Turns environmental readings from a connected sensor container into user alerts for low or high
 * temperature and humidity. checkAndSendNotification reads limits from the container's metadata,
 * then consults the stored last-alert timestamp through DatabaseUtil for a three-hour back-off. It
 * compares the hourly average from six hours before the latest reading against the limit. On a
 * breach it refreshes the stored timestamp and calls a show helper. The helper formats a string
 * resource and hands the text to showNotification, which sends it through the cloud user
 * asynchronously.
 */
package com.almero.humiditrak.utils;

import android.content.Context;

import ralrovo.Callback;
import ralrovo.Container;
import ralrovo.DataPoint;
import ralrovo.Device;
import ralrovo.SystemManager;

import com.d.a.a_2;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.bean.LocalDataPoint;

import java.util.Calendar;
import java.util.Date;

/**
 * Stateless utility: every member is static, and the only state between calls is the alert
 * timestamps kept in the database.
 */
public class NotificationHelper {

    /**
     * Distinct single-bit values (1, 2, 4, 8, 16, 32). The switch below matches the argument
     * exactly, so a value with several bits set matches no case, and each call handles one type.
     */
    public static final int NOTIFICATION_TYPE_BATTERY = 1;
    public static final int NOTIFICATION_TYPE_TEMPERATURE_LOW = 1 << 1;
    public static final int NOTIFICATION_TYPE_TEMPERATURE_HIGH = 1 << 2;
    public static final int NOTIFICATION_TYPE_HUMIDITY_LOW = 1 << 3;
    public static final int NOTIFICATION_TYPE_HUMIDITY_HIGH = 1 << 4;
    public static final int NOTIFICATION_TYPE_IMPACT = 1 << 5;
    /**
     * Shrinks the three-hour back-off to 0.99 × 10,800,000 = 10,692,000 ms, about 2 h 58 min, so a
     * check that runs slightly early still passes.
     */
    private static final float tolerance = 0.99f; // 1%;
    /**
     * Does nothing unless the container's device is BLE-connected and notificationFlags equals one
     * of the four handled types. Values without a case, including the battery and impact flags,
     * fall through with no effect.
     */
    public static void checkAndSendNotification(Context context, Container container, int notificationFlags) {


        if (container.getDevice().getBLEState() == Device.BLEState.BLE_STATE_CONNECTED) {
            // Metadata keys and fallback limits: humidity defaults are fractions (0.6 and 0.4);
            // temperature defaults are 29.69 and 4.44 in whatever unit the stored averages use.
            double highHumidity = container.getMetadataDouble("HHMD", 0.6f);
            double lowHumidity = container.getMetadataDouble("LHMD", 0.4f);
            double highTemp = container.getMetadataDouble("HTEMP", 29.69f);
            double lowTemp = container.getMetadataDouble("LTEMP", 4.44f);
            // Humidity limits pass through Common.getPercent so they match the scale of the stored
            // hourly humidity. Temperature limits are compared as read.
            float highHumidityThreshold= Common.getPercent((float)highHumidity);
            float lowHumidityThreshold= Common.getPercent((float)lowHumidity);
            float highTemperatureThreshold= (float)highTemp;
            float lowTemperatureThreshold= (float)lowTemp;
            String alertDate;
            String sensorName = container.getName();
            // The unit letter only labels the message; the comparison below always uses the stored
            // temperature value.
            String temperatureUnit = AppConfig.in_celsius?"C":"F";

            switch (notificationFlags) {

                case NOTIFICATION_TYPE_TEMPERATURE_LOW:
                    // check if the 3 hour back off has passed or not

                    //get last alert date if any

                    alertDate=DatabaseUtil.getInstance(context).queryAlertDate(container.getIdentifier(),1);
                    Date tempLowAlertDate;
                    if(alertDate==null || alertDate.equals(""))
                    {
                        // No alert row yet: seed one with the current UTC time. The back-off
                        // window then starts now, so this call normally shows nothing.
                        String curUTC = CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT);
                        DatabaseUtil.getInstance(context).insertAlert(container.getIdentifier(),curUTC,1);
                        tempLowAlertDate=CalendarUtil.getDateByFormat(curUTC, DateFormat.DATE_HOUR_FORMAT);
                    }
                    else
                    {
                        // A stored string that fails to parse may leave this null, and the null
                        // test below then lets the check run without back-off.
                        tempLowAlertDate = CalendarUtil.getDateByFormat(alertDate, DateFormat.DATE_HOUR_FORMAT);
                    }

                    //if no last alert date or if last alert date is at least 3 hrs old then continue
                    if (tempLowAlertDate==null ||
                            CalendarUtil.dateToUTC(Calendar.getInstance().getTime()).getTime() - tempLowAlertDate.getTime() >= tolerance * (3 * 60 * 60 * 1000L)) {
                        // Precondition: the environmental data list holds at least one
                        // EnvironmentalDataPoint. The last element is taken as the latest reading,
                        // and an empty list makes get(size-1) throw.
                        DataPoint.EnvironmentalDataPoint environmentalDataPoint=(DataPoint.EnvironmentalDataPoint) container.getEnvironmentalData().get(container.getEnvironmentalData().size()-1);
                        // six hours before the latest reading
                        Date lastRecordedDate=new Date(environmentalDataPoint.getDate().getTime() - 21600000);
                        String lastRecordedDateStr = CalendarUtil.getStringByFormat(lastRecordedDate, DateFormat.HOURLY_FORMAT);
                          // The average for the hour key six hours before the latest reading. With
                          // no stored average for that hour, the method ends without alerting.
                          LocalDataPoint localDataPoint=  DatabaseUtil.getInstance(context).getLocalHourlyAverageDataPoint(container.getIdentifier(),lastRecordedDateStr,null);
                        if(localDataPoint!=null)
                        {
                            // Inclusive limit: with the default 4.44 and an average of exactly
                            // 4.44, the alert fires.
                            if(localDataPoint.getTemperature()<=lowTemperatureThreshold)
                            {
                                // alertDate still holds what was read before any seeding, so the
                                // insert branch runs only when the record was missing at the start
                                // of this call.
                                if(alertDate!=null && !"".equals(alertDate))
                                {  DatabaseUtil.getInstance(context).updateAlert(container.getIdentifier(),  CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT), 1);
                                }
                                else {
                                    DatabaseUtil.getInstance(context).insertAlert(container.getIdentifier(),  CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT), 1);
                                }
                            // The value is rounded before display, e.g. an average of 4.4 shows as
                            // 4. When AppConfig.in_celsius is false, it is first passed through
                            // Common.celToFah.
                            showLowTemperatureNotification(context, AppConfig.in_celsius ? (long) Math.round(localDataPoint.getTemperature()) : Math.round(Common.celToFah(localDataPoint.getTemperature())), temperatureUnit, sensorName);
                            }
                        }

                    }
                    break;

                case NOTIFICATION_TYPE_TEMPERATURE_HIGH:
                    // check if the 3 hour back off has passed or not
                    alertDate=DatabaseUtil.getInstance(context).queryAlertDate(container.getIdentifier(),1);
                    // Uses alert type 1, the same record as the low-temperature case, so a low or
                    // a high temperature alert restarts the back-off for both.
                    Date tempHighAlertDate;

                    if(alertDate==null || alertDate.equals(""))
                    {
                        String curUTC = CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT);
                        DatabaseUtil.getInstance(context).insertAlert(container.getIdentifier(),curUTC,1);
                        tempHighAlertDate=CalendarUtil.getDateByFormat(curUTC, DateFormat.DATE_HOUR_FORMAT);
                    }
                    else
                    {
                        tempHighAlertDate = CalendarUtil.getDateByFormat(alertDate, DateFormat.DATE_HOUR_FORMAT);
                    }

                    //if no last alert date or if last alert date is at least 3 hrs old then continue
                    if (tempHighAlertDate ==null ||
                            CalendarUtil.dateToUTC(Calendar.getInstance().getTime()).getTime() - tempHighAlertDate.getTime() >= tolerance* (3 * 60 * 60 * 1000L)) {
                        DataPoint.EnvironmentalDataPoint environmentalDataPoint=(DataPoint.EnvironmentalDataPoint) container.getEnvironmentalData().get(container.getEnvironmentalData().size()-1);
                        // six hours before the latest reading
                        Date lastRecordedDate=new Date(environmentalDataPoint.getDate().getTime() - 21600000);
                        String lastRecordedDateStr = CalendarUtil.getStringByFormat(lastRecordedDate, DateFormat.HOURLY_FORMAT);
                        LocalDataPoint localDataPoint=  DatabaseUtil.getInstance(context).getLocalHourlyAverageDataPoint(container.getIdentifier(),lastRecordedDateStr,null);
                        if(localDataPoint!=null)
                        {
                            // Inclusive upper limit: an average equal to the high threshold
                            // triggers the alert.
                            if(localDataPoint.getTemperature()>=highTemperatureThreshold)
                            {
                                if(alertDate!=null && !"".equals(alertDate))
                                {  DatabaseUtil.getInstance(context).updateAlert(container.getIdentifier(),  CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT), 1);
                                }
                                else {
                                    DatabaseUtil.getInstance(context).insertAlert(container.getIdentifier(),  CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT), 1);
                                }
                                showHighTemperatureNotification(context, AppConfig.in_celsius ? (long) Math.round(localDataPoint.getTemperature()) : Math.round(Common.celToFah(localDataPoint.getTemperature())), temperatureUnit, sensorName);
                            }

                        }

                    }
                    break;

                case NOTIFICATION_TYPE_HUMIDITY_LOW:
                    // check if the 3 hour back off has passed or not

                    alertDate=DatabaseUtil.getInstance(context).queryAlertDate(container.getIdentifier(),0);
                    // Humidity cases use alert type 0, one back-off record shared by the low and
                    // high humidity alerts and kept apart from the temperature one.
                    Date humLowAlertDate;

                    if(alertDate==null || alertDate.equals(""))
                    {
                        String curUTC = CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT);
                        DatabaseUtil.getInstance(context).insertAlert(container.getIdentifier(),curUTC,0);
                        humLowAlertDate=CalendarUtil.getDateByFormat(curUTC, DateFormat.DATE_HOUR_FORMAT);
                    }
                    else
                    {
                        humLowAlertDate = CalendarUtil.getDateByFormat(alertDate, DateFormat.DATE_HOUR_FORMAT);
                    }

                    //if no last alert date or if last alert date is at least 3 hrs old then continue
                    if (humLowAlertDate ==null ||
                            CalendarUtil.dateToUTC(Calendar.getInstance().getTime()).getTime() - humLowAlertDate.getTime() >= tolerance* (3 * 60 * 60 * 1000L)) {
                        DataPoint.EnvironmentalDataPoint environmentalDataPoint=(DataPoint.EnvironmentalDataPoint) container.getEnvironmentalData().get(container.getEnvironmentalData().size()-1);
                        // six hours before the latest reading
                        Date lastRecordedDate=new Date(environmentalDataPoint.getDate().getTime() - 21600000);
                        String lastRecordedDateStr = CalendarUtil.getStringByFormat(lastRecordedDate,DateFormat.HOURLY_FORMAT);
                        LocalDataPoint localDataPoint=  DatabaseUtil.getInstance(context).getLocalHourlyAverageDataPoint(container.getIdentifier(),lastRecordedDateStr,null);
                        if(localDataPoint!=null) {
                            // Compares the hourly average humidity with the percent-scaled low
                            // limit; equality triggers.
                            if(localDataPoint.getHumidity()<=lowHumidityThreshold)
                            {
                                if(alertDate!=null && !"".equals(alertDate))
                                {  DatabaseUtil.getInstance(context).updateAlert(container.getIdentifier(),  CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT), 0);
                                }
                                else {
                                    DatabaseUtil.getInstance(context).insertAlert(container.getIdentifier(),  CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT), 0);
                                }
                                // Humidity is rounded to a whole number and has no unit argument;
                                // the string resource supplies the formatting.
                                showLowHumidityNotification(context, Math.round(localDataPoint.getHumidity()), sensorName);
                            }

                        }

                    }

                    break;
                // Same flow as the low-humidity case, with the comparison reversed and the
                // high-humidity message.
                case NOTIFICATION_TYPE_HUMIDITY_HIGH:

                    // check if the 3 hour back off has passed or not

                    alertDate=DatabaseUtil.getInstance(context).queryAlertDate(container.getIdentifier(),0);
                    Date humHighAlertDate;

                    if(alertDate==null || alertDate.equals(""))
                    {
                        String curUTC = CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT);
                        DatabaseUtil.getInstance(context).insertAlert(container.getIdentifier(),curUTC,0);
                        humHighAlertDate=CalendarUtil.getDateByFormat(curUTC, DateFormat.DATE_HOUR_FORMAT);
                    }
                    else
                    {
                        humHighAlertDate = CalendarUtil.getDateByFormat(alertDate, DateFormat.DATE_HOUR_FORMAT);
                    }

                    //if no last alert date or if last alert date is at least 3 hrs old then continue
                    if (humHighAlertDate ==null ||
                            CalendarUtil.dateToUTC(Calendar.getInstance().getTime()).getTime() - humHighAlertDate.getTime() >= tolerance* (3 * 60 * 60 * 1000L)) {
                        DataPoint.EnvironmentalDataPoint environmentalDataPoint=(DataPoint.EnvironmentalDataPoint) container.getEnvironmentalData().get(container.getEnvironmentalData().size()-1);
                        // six hours before the latest reading
                        Date lastRecordedDate=new Date(environmentalDataPoint.getDate().getTime() - 21600000);
                        String lastRecordedDateStr = CalendarUtil.getStringByFormat(lastRecordedDate,DateFormat.HOURLY_FORMAT);
                       LocalDataPoint localDataPoint=  DatabaseUtil.getInstance(context).getLocalHourlyAverageDataPoint(container.getIdentifier(),lastRecordedDateStr,null);
                        if(localDataPoint!=null) {
                            // Inclusive: an average equal to the high humidity threshold counts as
                            // a breach.
                            if(localDataPoint.getHumidity()>=highHumidityThreshold)
                            {
                                if(alertDate!=null && !"".equals(alertDate))
                                {  DatabaseUtil.getInstance(context).updateAlert(container.getIdentifier(),  CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT), 0);
                                }
                                else {
                                    DatabaseUtil.getInstance(context).insertAlert(container.getIdentifier(),  CalendarUtil.getStringByFormat(CalendarUtil.dateToUTC(CalendarUtil.getCurrentDate()),DateFormat.DATE_HOUR_FORMAT), 0);
                                }
                                // The alert timestamp has already been written, so the back-off
                                // restarts even if the later send fails.
                                showHighHumidityNotification(context, Math.round(localDataPoint.getHumidity()), sensorName);
                            }

                        }

                    }

                    break;

            }

        }

    }


    /**
     * Temperature arrives already rounded and converted; this only fills the resource's three
     * placeholders in the order value, unit, name.
     */
    private static void showLowTemperatureNotification(Context ctx, long temperature, String unit, String sensorName) {
        sensorName = fixName(sensorName);

        // Argument order must match the placeholders in R.string.low_temperature_alert; reordering
        // them changes the message text.
        String message = ctx.getString(R.string.low_temperature_alert, temperature, unit, sensorName);
        showNotification(ctx, message);

    }

    private static void showHighTemperatureNotification(Context ctx, long temperature, String unit, String sensorName) {
        sensorName = fixName(sensorName);

        String message = ctx.getString(R.string.high_temperature_alert, temperature, unit, sensorName);
        showNotification(ctx, message);

    }

    /**
     * Like the temperature helpers but with two format arguments: rounded humidity and the sensor
     * name.
     */
    private static void showLowHumidityNotification(Context ctx, long humidity, String sensorName) {

        sensorName = fixName(sensorName);
        String message = ctx.getString(R.string.low_humidity_alert, humidity, sensorName);
        showNotification(ctx, message);

    }

    private static void showHighHumidityNotification(Context ctx, long humidity, String sensorName) {

        sensorName = fixName(sensorName);
        String message = ctx.getString(R.string.high_humidity_alert, humidity, sensorName);
        showNotification(ctx, message);

    }


    /**
     * Returns the given name unchanged unless it is null or empty, in which case a fixed generic
     * phrase replaces it, so the message never shows a blank name.
     */
    private static String fixName(String sensorName) {
        if (sensorName == null || sensorName.length() == 0) {
            String appName = 2==1?"your Ralrovo Sensor":"your Humiditrak Sensor";
            sensorName = appName;
        }
        return sensorName;

    }


    /**
     * Public entry point: it can also be called directly with any prepared message. It returns at
     * once; delivery finishes later in the callback.
     */
    public static void showNotification(Context ctx, String message) {

        // Sends the application name as the title and the message as the body to every hub of the
        // current cloud user. This requires SystemManager's cloud user to be available when
        // called.
        SystemManager.shared().getCloud().getUser().notifyAllHubs(ctx.getString(R.string.app_name), message, new Callback() {
            @Override
            public void onSuccess() {
                // Success is only reported to a_2.d; callers receive no result.
                a_2.d("Notification sent successfully");
            }

            @Override
            public void onFailure(Throwable e) {
                // Failures are reported only as a string passed to a_2.d. Nothing retries, and the
                // alert timestamp already written stays in place.
                a_2.d("Error sending notification " + e.toString());
            }
        });


    }


}
