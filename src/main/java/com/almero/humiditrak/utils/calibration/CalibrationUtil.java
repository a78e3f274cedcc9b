package com.almero.humiditrak.utils.calibration;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.ralrovo.DataPoint;
import com.ralrovo.Device;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DateFormat;
import com.almero.humiditrak.utils.NotificationUtils;
import com.almero.humiditrak.utils.debugtag.DebugTag;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CalibrationUtil {
    public static boolean CALIBRATION_RULES_DEBUG_MODE = false;
    public static String CALIBRATION_START_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
    public static String CALIBRATION_DETAILS_LAST_CALIBRATED_FORMAT = "MM/dd/yy HH:mma";

    public class CalibrationType {
        public static final int NONE = 0;
        public static final int ONE_POINT = 1;
        public static final int TWO_POINT = 2;
        public static final int MANUAL = 4;
    }

    public class CalibrationKit {
        public static final int KIT_75_PERCENT = 75; // Used in 2 point calibration, and 1 point calibration.
        public static final int KIT_32_PERCENT = 32; // Only used in 2 point calibration
    }

    public static final int UI_STATE_UNKNOWN = -1;
    public static final int UI_STATE_CALIBRATE = 1;
    public static final int UI_STATE_HAVE_KIT = 2;
    public static final int UI_STATE_START_75 = 3;
    public static final int UI_STATE_IN_PROCESS_75 = 4;
    public static final int UI_STATE_START_32 = 5;
    public static final int UI_STATE_IN_PROCESS_32 = 6;
    public static final int UI_STATE_COMPLETE = 7;
    public static final int UI_STATE_FLUCTUATION_ERROR = 8;
    public static final int UI_STATE_SUMMARY_SCREEN = 9;
    public static final int UI_STATE_ERROR = 10;
    public static final int UI_STATE_MANUAL = 11;

    public static final String UI_CALIBRATION_MANUAL_STACK_NAME = "calibrationManualFragment";

    public static final String UI_START_CALIBRATION_STACK_NAME = "calibrationStartFragment";
    public static final String UI_HAVE_KIT_STACK_NAME = "calibrationHaveKitFragment";
    public static final String UI_START_75_STACK_NAME = "calibrationStart75Fragment";
    public static final String UI_75_IN_PROGRESS_STACK_NAME = "calibrationInProgress75Fragment";
    public static final String UI_START_32_STACK_NAME = "calibrationStart32Fragment";
    public static final String UI_32_IN_PROGRESS_STACK_NAME = "calibrationInProgress32Fragment";
    public static final String UI_CALIBRATION_COMPLETE_STACK_NAME = "calibrationCompleteFragment";
    public static final String UI_CALIBRATION_ERROR_STACK_NAME = "calibrationErrorFragment";

    /**
     * This is reported to the Ralrovo SDK in order to show the correct state within the app.
     * The blusatream library isn't fully functioning with our metadata, so we're supplying it with this data instead
     */
    public enum BSCalibrationState {
        BSCalibrationStateNoCalibration, // Nothing happening
        BSCalibrationStateCalibrated, // Was completed.. or is manual
        BSCalibrationStateCalibratingFirstPack, // Screen is visible and path down
        BSCalibrationStateCalibratingFirstPackError,
        BSCalibrationStateWaitingToReplaceFirstPack, // Ask them to remove pack
        BSCalibrationStateCalibratingSecondPack, // Screen is visisble and path down
        BSCalibrationStateCalibratingSecondPackError,
        BSCalibrationStateCalibratingCompleted
    }

    /**
     * Determines if the container can start calibration.
     * The container needs to be connected unless the container is a version 4 container
     *
     * CalibrationCanStartStatus.SENSOR_DISCONNECTED - No / Not Currently Connected Sensor
     * CalibrationCanStartStatus.CAN_START - Sensor is connected or is a Version 4 Sensor
     */
    public enum CalibrationCanStartStatus {
        CAN_START, // Sensor is connected or is a Version 4 Sensor
        NO_LINKED_SENSOR, // No Linked Sensor
        SENSOR_DISCONNECTED // Sensor is not currently connnected
    }

    /**
     * This resets an in progress calibration to be complete, this is to be called immediately
     * after passing a calibration check.
     * @param container
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    public static void calibrationComplete(Device container) throws IllegalArgumentException, IllegalStateException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("device not being calibrated");
        }

        CalibrationMetadata calibrationMetadata = new CalibrationMetadata(container);
        try {
            // Set calibration status back to the original calibration type, as this effectively restores it.
            if (isCalibrating(container) == CalibrationType.ONE_POINT) {
                // For one point, the in-process high becomes the saved high reading; if CIPHIGH is
                // missing, 75 is used, which gives a zero offset.
                setOnePointCalibration(container, (float) calibrationMetadata.getMetadataDouble("CIPHIGH", 75f));
            }
            else {
                // For two point, the low reading is the average of the current calibration data
                // points, taken from the 32% step.
                setTwoPointCalibration(container, (float) calibrationMetadata.getMetadataDouble("CIPHIGH", 75f), getCalibrationLowReading(container));
            }
        }
        catch (Exception e) {
            Log.e("Failed to reset calibration type to previous calibration type...", e);

            // Error occurred, clear all in progress metadata
            cancelCalibration(container);

            throw new IllegalStateException("Failed to set calibration data", e);
        }
    }

    /**
     * Check if calibration passes, returns a CalibrationResults that will contain the error encountered on failure
     * @param container
     * @return CalibrationResults, if error contains a "CalibrationException.error" will be not null.
     *
     * Check CalibrationException for codes and descriptions.
     */
    public static CalibrationResults calibrationPassed(Context context, Device container) {
        CalibrationResults calibrationResults = new CalibrationResults();

        Log.i(DebugTag.CALIBRATION, "Checking if calibration passed...");

        calibrationResults.device = container;

        // Check if there is enough pulled raw ENV data
        if(!CalibrationRules.hasAllCalibrationDataPoints(container)) {
            calibrationResults.error = errorForCode(context, CalibrationResults.CalibrationStatus.STATUS_NOT_ENOUGH_DATA_POINTS);
            Log.i(DebugTag.CALIBRATION, "Failing calibration! Not enough data points.");
            return calibrationResults;
        }

        // Get a set of all RawEnvironmentalDataPoints within the Calibration Period
        List<DataPoint.EnvironmentalDataPoint> calEnv = CalibrationRules.getCalibrationDataPoints(container, true);

        Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Environmental Data Points Being used:"));

        for (DataPoint.EnvironmentalDataPoint env : calEnv) {
            Log.i(DebugTag.CALIBRATION, env.toString());
        }

        // Check the devices average humidity in the calibration period, if within range, then pass.
        try {
            if(!CalibrationRules.isFinalAvgHumidityInBounds(container, calEnv)) {
                calibrationResults.error = errorForCode(context, CalibrationResults.CalibrationStatus.STATUS_HUMI_OUT_OF_BOUNDS);
                return calibrationResults;
            }
        }
        catch (IllegalArgumentException illegal_argument_exception) { // No env data, treat it as no enough rules...
            // Should never happen, but just in case it does, allow it to fail the check.
            calibrationResults.error = errorForCode(context, CalibrationResults.CalibrationStatus.STATUS_NOT_ENOUGH_DATA_POINTS);
            return calibrationResults;
        }

        // Check if the calibration process deviated to much by more than 1%
        Log.d("Checking standard deviation...");
        float standardDeviation = CalibrationRules.getRawHumiStandardDeviation(calEnv);

        // The limit is a standard deviation of 1.0 in raw humidity units; for example 1.2 fails
        // and exactly 1.0 passes.
        if (1.0f < standardDeviation) {
            calibrationResults.error = errorForCode(context, CalibrationResults.CalibrationStatus.STATUS_DEVIATION_TOO_GREAT);
            return calibrationResults;
        }

        // Everything is good, there is no error!
        calibrationResults.error = null;

        return calibrationResults;
    }

    /**
     * Determines if the container can start calibration.
     * The container needs to be connected unless the container is a version 4 container
     * @param container
     * @return CalibrationCanStartStatus.SENSOR_DISCONNECTED - No / Not Currently Connected Sensor
     * @return CalibrationCanStartStatus.NO_LINKED_SENSOR - No Linked Sensor
     * @return CalibrationCanStartStatus.CAN_START - Sensor is connected or is a Version 4 Sensor
     */
    public static CalibrationCanStartStatus canCalibrate(Device container) {
        if(container == null) {
            return CalibrationCanStartStatus.NO_LINKED_SENSOR; // No Linked Sensor
        }

        // Sensor must be connected to start calibration AND remain connected
        if(!((container.getBLEState() == Device.BLEState.BLE_STATE_CONNECTED) || container.isVersion4())) {
            return CalibrationCanStartStatus.SENSOR_DISCONNECTED; // Sensor not Currently Connected
        }

        return CalibrationCanStartStatus.CAN_START; // Ok.
    }

    /**
     * Set the Calibration to be cancelled. Basically just removes all in progress Calibration specific meta data
     * and syncs it.
     * @param container
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    public static void cancelCalibration(Device container) throws IllegalArgumentException, IllegalStateException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("device not being calibrated");
        }

        CalibrationMetadata calibrationMetadata = new CalibrationMetadata(container);
        // These removals change only the local CalibrationMetadata copy; nothing is saved until
        // the CAL object is written back and synced below.
        calibrationMetadata.remove("CSTIME");
        calibrationMetadata.remove("CKUSED");
        calibrationMetadata.remove("CIPHIGH");
        calibrationMetadata.remove("CSTATUS");
        calibrationMetadata.remove("CIPTYPE");
        calibrationMetadata.remove("CLERR");
        calibrationMetadata.remove("CPTYPE");
        calibrationMetadata.remove("CSTEMP");
        calibrationMetadata.remove("CIPLOW");
        calibrationMetadata.remove("ISCAL");

        try {
            // Missing device metadata is replaced by a new object, so only the CAL key is written;
            // other top-level keys are kept when metadata exists.
            JSONObject metadata = container.getMetadata();
            if(metadata == null) {
                metadata = new JSONObject();
            }

            metadata.put("CAL", calibrationMetadata.getMetadataObject());
            container.setMetadata(metadata);
            container.syncDevice(null);
        }
        catch (JSONException e) {
            // A JSON failure is only logged, so the caller cannot tell that the cancel did not
            // save.
            Log.e("Failed to set calibration metadata", e);
        }
    }

    /**
     * Cancels any possibly scheduled notifications that may be set
     * @param context
     * @param device
     */
    public static void cancelCalibrationCompleteAlarm(Context context, Device device) {
        // The empty message does not matter, because the cancel path never sets an alarm.
        setCalibrationCompleteAlarm(context, device, "", true);
    }

    /**
     * This clears the calibration data set for this device / sensor
     * @param container
     * @return
     * @throws IllegalArgumentException
     */
    public static boolean clearCalibration(Device container) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("container is null");
        }

        // All three values are zero and no type bits are set, so every manual and in-process key
        // listed in setCalibrationData is removed. CHIGH and CLOW are not touched, and CSTATUS is
        // still set to COMPLETE.
        return setCalibrationData(container, 0, 0, 0);
    }

    /**
     * This clears In Progress Metadata
     *
     * @param container
     */
    public static void clearInProcessMetadata(Device container) {
        CalibrationMetadata calibrationMetadata = new CalibrationMetadata(container);
        // Metadata is written and synced only when the clear reports a change.
        if(calibrationMetadata.clearInProcessMetadata()) {
            try {
                JSONObject metadata = container.getMetadata();
                if(metadata == null) {
                    metadata = new JSONObject();
                }

                metadata.put("CAL", calibrationMetadata.getMetadataObject());
                container.setMetadata(metadata);
                container.syncDevice(null);
            } catch (JSONException e) {
                Log.e("Failed to set calibration metadata", e);
            }
        }
    }

    /**
     * Clears the saved Last Calibration Status code
     * @param container
     */
    public static void clearLastCalibrationError(Device container) {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        CalibrationMetadata calibrationMetadata = new CalibrationMetadata(container);

        // Save the status flag to meta data
        try {
            // Set the calibration status flag here as well
            calibrationMetadata.remove("CSTATUS");

            JSONObject metadata = container.getMetadata();
            if(metadata == null) {
                metadata = new JSONObject();
            }

            metadata.put("CAL", calibrationMetadata.getMetadataObject());
            container.setMetadata(metadata);
            container.syncDevice(null);
        }
        catch (Exception e) {
            // Unlike cancelCalibration, any failure here becomes an IllegalStateException for the
            // caller.
            throw new IllegalStateException("Failed to set device metadata", e);
        }
    }

    /**
     * Returns a human readable error message
     * @param code
     * @return
     */
    public static CalibrationException errorForCode(Context context, CalibrationResults.CalibrationStatus code) {
        Map<String, String> userInfo = new HashMap<>();

        // These are Celsius limits of roughly 55 °F and 90 °F; in Fahrenheit mode they are shown
        // rounded to whole degrees.
        float minTempDisplay = 12.777778F;
        float maxTempDisplay = 32.22222F;

        if(!BaseConfig.in_celsius) {
            minTempDisplay = Math.round(Common.celToFah(12.777778F));
            maxTempDisplay = Math.round(Common.celToFah(32.22222F));
        }

        NumberFormat f = new DecimalFormat("##.##");

        // Statuses that mean success return null, so callers use "result != null" to mean failure.
        if (code != null) {
            switch (code) {
                case STATUS_STARTED: //Status ok.
                case STATUS_COMPLETE: //Status ok.
                case STATUS_CHECKED_6_HOUR_IN_RANGE: //Status ok.
                    return null;
                case STATUS_DEVIATION_TOO_GREAT:
                    userInfo.put("UserInfoDescriptionKey", context.getString(R.string.calibration_failed));
                    userInfo.put("UserInfoFaillureReasonKey", context.getString(R.string.calibration_error_deviation));
                    break;
                case STATUS_TEMP_OUT_OF_BOUNDS:
                    userInfo.put("UserInfoDescriptionKey", context.getString(R.string.calibration_failed));
                    userInfo.put("UserInfoFaillureReasonKey", context.getString(R.string.calibration_error_temperature_format, f.format(minTempDisplay), f.format(maxTempDisplay)));
                    break;
                case STATUS_NOT_ENOUGH_DATA_POINTS:
                    userInfo.put("UserInfoDescriptionKey", context.getString(R.string.calibration_failed));
                    userInfo.put("UserInfoFaillureReasonKey", context.getString(R.string.calibration_error_missing_data));
                    break;
                // STATUS_TEMP_START_OUT_OF_BOUNDS, unknown statuses and a null code still return
                // an exception, but with empty user info.
                case STATUS_TEMP_START_OUT_OF_BOUNDS:
                    break;
                case STATUS_HUMI_OUT_OF_BOUNDS:
                    userInfo.put("UserInfoDescriptionKey", context.getString(R.string.calibration_failed));
                    userInfo.put("UserInfoFaillureReasonKey", context.getString(R.string.calibration_error_humidity));
                    break;
                case STATUS_HUMI_FAILED_TO_ENTER_RANGE:
                    userInfo.put("UserInfoDescriptionKey", context.getString(R.string.calibration_failed));
                    userInfo.put("UserInfoFaillureReasonKey", context.getString(R.string.calibration_error_humidity_rise));
                    break;
                default:
                    break;
            }
        }

        return new CalibrationException(code, userInfo);
    }

    /**
     * Returns the calculated humidity for the reading passed in.
     * @param container
     * @param humidityReading
     * @return
     */
    public static float getCalibratedHumidity(Device container, float humidityReading) throws IllegalArgumentException{
        if(container == null) {
            Log.i("Can't get calibrated Humidity. Device was null. returning uncalibrated humidity...");
            return humidityReading;
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        // Make sure calibration was performed
        float calculatedHumidity = humidityReading;
        // isCalibrated throws on a null device, which is why the null case returns the raw reading
        // above before this call.
        int calibration = isCalibrated(container);

        float highRawCalReading;
        float lowRawCalReading;
        // When manual values exist they replace the measured CLOW and CHIGH; the defaults 32 and
        // 75 make the math a no-op when a key is missing.
        if(isManuallyCalibrated(container)) {
            lowRawCalReading = (float) calMetadata.getMetadataDouble("CLOWM", 32f);
            highRawCalReading = (float) calMetadata.getMetadataDouble("CHIGHM", 75f);
        }
        else {
            lowRawCalReading = (float) calMetadata.getMetadataDouble("CLOW", 32f);
            highRawCalReading = (float) calMetadata.getMetadataDouble("CHIGH", 75f);
        }

        if (calibration != CalibrationType.NONE) {
            // The type is tested as bit flags, so a value holding both ONE_POINT and TWO_POINT
            // bits is handled as one point.
            if ((calibration & CalibrationType.ONE_POINT) == CalibrationType.ONE_POINT) {
                // One point -> calculate new value by using positive offset of H(Reading)
                float offset = 75f - highRawCalReading;
                calculatedHumidity = calculatedHumidity + offset;

            } else if ((calibration & CalibrationType.TWO_POINT) == CalibrationType.TWO_POINT) {
                // Two point -> calculate new value by using linear interpolation
                float a = humidityReading - lowRawCalReading;

                a = a * 43;

                // If the stored high equals the stored low this divides by zero and gives infinity
                // or NaN in float arithmetic; no exception is thrown.
                float b = highRawCalReading - lowRawCalReading;

                a = a / b;
                a = a + 32f;

                calculatedHumidity = a;
            }
        }

        // The result is clamped by its rounded value, so 0.4 becomes 0 and 99.6 becomes 100.
        if (Math.round(calculatedHumidity) <= 0) {
            calculatedHumidity = 0;
        }
        if (Math.round(calculatedHumidity) >= 100) {
            calculatedHumidity = 100;
        }

        // Only values above 1 are rounded to a whole number; values between 0 and 1 keep their
        // fraction.
        if(calculatedHumidity > 1) {
            calculatedHumidity = Math.round(calculatedHumidity);
        }

        return calculatedHumidity;
    }

    /**
     * Get the percent humidity rating used on the sensor kit
     * @param container
     * @return
     * @return 32 or 75
     * @throws IllegalArgumentException - container is null
     * @throws IllegalStateException - Container is not being calibrated or wrong kit %.
     */
    public static int getCalibrationKitInUse(Device container) throws IllegalArgumentException, IllegalStateException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("device is not being calibrated");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        try {
            // CKUSED is 75 or 32 while a run is in progress; 0 means the key is missing or could
            // not be read.
            return calMetadata.getMetadataInt("CKUSED", 0);
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * This gets the average humidity of average env data received within the Calibration Period.
     *
     * @param container
     * @return value based over 100%
     * @throws IllegalArgumentException if container is passed in as null
     * @throws IllegalStateException if container is not being calibrated
     */
    public static float getCalibrationLowReading(Device container) throws IllegalArgumentException, IllegalStateException {
        if(container == null) {
            throw new IllegalArgumentException("Container is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("Container is not being calibrated");
        }

        List<DataPoint.EnvironmentalDataPoint> envData = CalibrationRules.getCalibrationDataPoints(container, true);

        float calibrationReading = CalibrationRules.getRawHumiCalibrationAverage(envData);

        // -1 is the average's no-data value and is returned unchanged, so callers must check for
        // it.
        if (calibrationReading == -1.0f) {
            return -1.0f;
        }

        return calibrationReading;
    }

    /**
     * Returns a long representing the UNIX time from metadata. This is the time calibration started.
     *
     * @param container
     * @return
     * @throws IllegalArgumentException
     */
    public static long getCalibrationStartTime(Device container) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("device is not being calibrated");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        // Get the start time from the container metadata
        try {
            // The start time must be parsed with the same pattern used when it was written; a
            // parse failure gives 0, which is the epoch.
            Date startTime = CalendarUtil.strToDate(calMetadata.getMetadataString("CSTIME", ""), CALIBRATION_START_DATE_FORMAT);
            return startTime.getTime();
        }
        catch (Exception e) {
            // Because the failure value is 0, processEnvData would treat its time windows as long
            // past.
            return 0L;
        }
    }

    /**
     * Returns the current Calibration State for the RalroVo Mobile SDK.
     *
     * This is primarily a local cache state - Use BSCalibrationState to get the last know state of the calibration cycle for UI Purposes.
     *
     * @param container
     */
    public static BSCalibrationState getCalibrationStateFromDevice(Context context, Device container) {
        // COMPLETE is checked before anything else, but getLastCalibrationStatus throws
        // IllegalStateException when no run is in progress, so this method is meant for devices
        // that are calibrating.
        if(getLastCalibrationStatus(container) == CalibrationResults.CalibrationStatus.STATUS_COMPLETE) {
            return BSCalibrationState.BSCalibrationStateCalibratingCompleted;
        }

        if (isCalibrating(container) == CalibrationType.NONE) {
            if (isCalibrated(container) == CalibrationType.NONE) {
                return BSCalibrationState.BSCalibrationStateNoCalibration;
            }
            return BSCalibrationState.BSCalibrationStateCalibrated;
        }

        // Now container is calibrating...
        if (isCalibrating(container) == CalibrationType.ONE_POINT) {
            // errorForCode returns a non-null result for a null status too, so a missing CSTATUS
            // is reported here as an error state.
            if(errorForCode(context, getLastCalibrationStatus(container)) != null) {
                return BSCalibrationState.BSCalibrationStateCalibratingFirstPackError;
            }

            return BSCalibrationState.BSCalibrationStateCalibratingFirstPack;
        }
        else if (isCalibrating(container) == CalibrationType.TWO_POINT) {
            // Any kit value other than 75 or 32 falls through to the final log and returns "no
            // calibration".
            int calibrationKit = getCalibrationKitInUse(container);
            if (calibrationKit == 75) {
                // For the 75% step of two point, a stored CIPHIGH means the first kit passed and
                // the user must now swap packs.
                if (getInProcessHighReading(container) == -1) {
                    if(errorForCode(context, getLastCalibrationStatus(container)) != null) {
                        return BSCalibrationState.BSCalibrationStateCalibratingFirstPackError;
                    }

                    return BSCalibrationState.BSCalibrationStateCalibratingFirstPack;
                }

                return BSCalibrationState.BSCalibrationStateWaitingToReplaceFirstPack; // This is when the get will get the second pack
            }
            else if (calibrationKit == 32) {
                if(errorForCode(context, getLastCalibrationStatus(container)) != null) {
                    return BSCalibrationState.BSCalibrationStateCalibratingSecondPackError;
                }

                return BSCalibrationState.BSCalibrationStateCalibratingSecondPack;
            }
        }

        // This should not happen
        Log.i("Calibration state error! Check inProgressKit and inProgressCalibrationType.");

        return BSCalibrationState.BSCalibrationStateNoCalibration;
    }

    /**
     * This gets the number of milliseconds remaining until the average humidity is measured and saved to container
     *
     * @param container
     * @return
     * @throws IllegalArgumentException if container is passed in as null
     */
    public static long getCalibrationTimeRemaining(Device container) throws IllegalArgumentException, IllegalStateException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("device is not being calibrated");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        Date startDate;
        Date endDate;
        long endTimeInSeconds = 0;
        long currentTimeInSeconds = 0;

        try {
            startDate = CalendarUtil.strToDate(calMetadata.getMetadataString("CSTIME", ""), CALIBRATION_START_DATE_FORMAT);
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            // The run lasts 86400 seconds (24 hours) from the stored start, and the result is in
            // milliseconds, despite the variable names.
            cal.add(Calendar.SECOND, 86400);
            endDate = cal.getTime();
            endTimeInSeconds = endDate.getTime();

            currentTimeInSeconds = CalendarUtil.getCurrentDate().getTime();
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }

        // The result is negative once the 24 hours have passed.
        return (endTimeInSeconds - currentTimeInSeconds);
    }

    /**
     * Gets the offset for the previous calibration performed for the container
     *
     * @param container
     * @return Set high offset, ex. -1.3
     * @throws IllegalArgumentException if container is passed in as null
     */
    public static float getHighOffset(Device container) throws IllegalArgumentException {
        CalibrationMetadata calMetadata = new CalibrationMetadata(container);
        float lastSavedHigh = 0.0f;

        try {
            lastSavedHigh = (float) calMetadata.getMetadataDouble("CHIGH", 0.0f);

        } catch (Exception e) {
            Log.i("Other Exception---");
            e.printStackTrace();
        }

        // A stored value of exactly 0 is treated as not set; for example a high of 73.27 gives
        // round(17.3)/10 = 1.7.
        if (lastSavedHigh != 0) {
            // The result is rounded to one decimal place.
            return Math.round((75f - lastSavedHigh) * 10f) / 10f;
        } else {
            return 0;
        }
    }

    /**
     * This gets the most recently read high reading for saved calibration 1/2 process.
     *
     * @param container
     * @return Set high offset, ex. -1.3
     * @throws IllegalArgumentException if container is passed in as null
     */
    public static float getInProcessHighReading(Device container) throws IllegalArgumentException, IllegalStateException {
        if(container == null) {
            throw new IllegalArgumentException("Container is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("Container is not being calibrated");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);
        return (float) calMetadata.getMetadataDouble("CIPHIGH", -1);
    }

    /**
     * Returns the date of the last calibration.
     * @param container
     * @return
     */
    public static Date getLastCalibratedDate(Device container) {
        if(container == null) {
            throw new IllegalArgumentException("container is null");
        }

        if(isCalibrated(container) == CalibrationType.NONE) {
            return null;
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        if(isManuallyCalibrated(container)) {
            return CalendarUtil.strToDate(calMetadata.getMetadataString("CDATEM", CalendarUtil.getCurrentDate().toString()), CALIBRATION_START_DATE_FORMAT);
        }

        return CalendarUtil.strToDate(calMetadata.getMetadataString("CDATE", CalendarUtil.getCurrentDate().toString()), CALIBRATION_START_DATE_FORMAT);
    }

    /**
     * Returns a human readable string representing when the last calibration took place
     * @param container
     * @return
     */
    public static String getLastCalibratedString(Context context, Device container) {
        return getLastCalibratedString(context, container, false);
    }

    /**
     * Returns the type of error that a device receieved, or not.
     * @param container
     * @return
     */
    public static CalibrationResults.CalibrationStatus getLastCalibrationStatus(Device container) {
        if(container == null) {
            throw new IllegalArgumentException("Container is null");
        }
        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("Container is not being calibrated");
        }

        // get the error type from metadata
        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        int errorCode = -1;
        try {
            // CSTATUS -1 means no status; otherwise the code is mapped through
            // CalibrationStatus.getValue, and any read failure also gives null.
            errorCode = calMetadata.getMetadataInt("CSTATUS", -1);
            return errorCode == -1 ? null : CalibrationResults.CalibrationStatus.getValue(errorCode);
        }
        catch (Exception e) {}

        return null;
    }

    /**
     * Gets the offset for the previous calibration performed for the container
     *
     * @param container
     * @return Set low offset, ex. 15
     * @throws IllegalArgumentException if container is passed in as null
     */
    public static float getLowOffset(Device container) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("Container is null");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);
        float lastSavedLow = 0.0f;
        try {
            lastSavedLow = (float) calMetadata.getMetadataDouble("CLOW", 0.0f);
        } catch (Exception e) {
            Log.i("Other Exception---");
            e.printStackTrace();
        }

        if (lastSavedLow != 0) {
            // The low offset is measured from 32; for example a low of 30.04 gives 2.0.
            return Math.round((32f - lastSavedLow) * 10f) / 10f;
        } else {
            return 0;
        }
    }

    /**
     * Returns the high reading stored in manual calibration
     * @param container
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    public static float getManualHighOffset(Device container) throws IllegalArgumentException, IllegalStateException {
        if(!isManuallyCalibrated(container)) {
            throw new IllegalStateException("Container not manually calibrated");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);
        float lastSavedHigh = 0.0f;

        try {
            lastSavedHigh = (float) calMetadata.getMetadataDouble("CHIGHM", 0.0f);

        } catch (Exception e) {
            Log.i("Other Exception---");
            e.printStackTrace();
        }

        if (lastSavedHigh != 0) {
            return Math.round((75f - lastSavedHigh) * 10f) / 10f;
        } else {
            return 0;
        }
    }

    /**
     * Returns the low reading stored in manual calibration
     * @param container
     * @throws IllegalArgumentException
     */
    public static float getManualLowOffset(Device container) throws IllegalArgumentException, IllegalStateException {
        if(!isManuallyCalibrated(container)) {
            throw new IllegalStateException("Container not manually calibrated");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);
        float lastSavedHigh = 0.0f;

        try {
            lastSavedHigh = (float) calMetadata.getMetadataDouble("CLOWM", 0.0f);

        } catch (Exception e) {
            Log.i("Other Exception---");
            e.printStackTrace();
        }

        if (lastSavedHigh != 0) {
            return Math.round((32f - lastSavedHigh) * 10f) / 10f;
        } else {
            return 0;
        }
    }

    /**
     * Returns the saved wizard progress. Also used to know what to show on summary screen.
     *
     * @param container - Currently connected container
     *
     * @return
     */
    public static int getWizardInProcessUIState(Context context, Device container) {
        //-1: UI_STATE_UNKNOWN
        //1 : UI_STATE_CALIBRATE
        //2 : UI_STATE_HAVE_KIT
        //3 : UI_STATE_START_75
        //4 : UI_STATE_IN_PROCESS_75
        //5 : UI_STATE_START_32
        //6 : UI_STATE_IN_PROCESS_32
        //7 : UI_STATE_COMPLETE
        //8 : UI_STATE_FLUCTUATION_ERROR

        if (container == null) {
            return -1;
        }

        if (isCalibrating(container) == CalibrationType.NONE) {
            return -1;
        }

        CalibrationResults.CalibrationStatus curStatus = getLastCalibrationStatus(container);
        // Any stored status other than STARTED or COMPLETE goes straight to the error screen,
        // before the wizard state is looked at.
        if (curStatus != null && curStatus != CalibrationResults.CalibrationStatus.STATUS_STARTED && curStatus != CalibrationResults.CalibrationStatus.STATUS_COMPLETE) {
            //Show some error page.
            return CalibrationUtil.UI_STATE_ERROR;
        }

        BSCalibrationState wizardState = getCalibrationStateFromDevice(context, container);

        switch (wizardState) {
            case BSCalibrationStateCalibratingFirstPack: //No Prompt
                return CalibrationUtil.UI_STATE_IN_PROCESS_75;
            case BSCalibrationStateCalibratingFirstPackError: //Failures
                return CalibrationUtil.UI_STATE_ERROR;
            case BSCalibrationStateWaitingToReplaceFirstPack: //Front Screen
                return CalibrationUtil.UI_STATE_START_32;
            case BSCalibrationStateCalibratingSecondPack: //No Prompt
                return CalibrationUtil.UI_STATE_IN_PROCESS_32;
            case BSCalibrationStateCalibratingSecondPackError: //Failures
                return CalibrationUtil.UI_STATE_ERROR;
            case BSCalibrationStateCalibratingCompleted: //Complete Screen
                return CalibrationUtil.UI_STATE_COMPLETE;
            // NoCalibration and Calibrated both map to UNKNOWN here.
            default: //Uncallibratd
                return CalibrationUtil.UI_STATE_UNKNOWN;
        }
    }

    /**
     * Determines if the container is calibrated.
     * Return:
     * 	0 - CalibrationType.NONE, not calibrated
     * 	1 - CalibrationType.ONE_POINT, need to get the actual value from -.getCalibrationStartTime() in processCalibration method of timer
     * 	2 - CalibrationType.TWO_POINT, need to get the actual value from -.getCalibrationStartTime() in processCalibration method of timer
     *
     * @param container - Connected container object
     * @return
     * @throws IllegalArgumentException
     */
    public static int isCalibrated(Device container) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        float lowRawCalReading;
        float highRawCalReading;

        // Which key set is used depends only on whether CHIGHM is present; manual and measured
        // keys are never mixed.
        if(isManuallyCalibrated(container)) {
            highRawCalReading = (float) calMetadata.getMetadataDouble("CHIGHM", (double)Integer.MIN_VALUE);
            lowRawCalReading = (float) calMetadata.getMetadataDouble("CLOWM", (double)Integer.MIN_VALUE);
        }
        else {
            highRawCalReading = (float) calMetadata.getMetadataDouble("CHIGH", (double)Integer.MIN_VALUE);
            lowRawCalReading = (float) calMetadata.getMetadataDouble("CLOW", (double)Integer.MIN_VALUE);
        }

        // Integer.MIN_VALUE is the sentinel for a missing key. A high reading with no low means
        // one point, and both means two point; a low with no high counts as not calibrated.
        if (highRawCalReading != Integer.MIN_VALUE && lowRawCalReading == Integer.MIN_VALUE) {
            return CalibrationType.ONE_POINT;
        } else if (highRawCalReading != Integer.MIN_VALUE && lowRawCalReading != Integer.MIN_VALUE) {
            return CalibrationType.TWO_POINT;
        } else {
            // Not calibrated
            return CalibrationType.NONE;
        }
    }

    /**
     * Return:
     * 	0 - CalibrationType.NONE, not calibrated
     * 	1 - CalibrationType.ONE_POINT, need to get the actual value from -.getCalibrationStartTime() in processCalibration method of timer
     * 	2 - CalibrationType.TWO_POINT, need to get the actual value from -.getCalibrationStartTime() in processCalibration method of timer
     *
     * @param container - Connected container object
     * @return
     * @throws IllegalArgumentException
     */
    public static int isCalibrating(Device container) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);
        // CIPTYPE is returned as stored, so any value other than -1 counts as calibrating, even
        // one that is not a CalibrationType constant.
        int calibrationType = calMetadata.getMetadataInt("CIPTYPE", -1);
        return calibrationType == -1 ? CalibrationType.NONE : calibrationType;
    }

    /**
     * Checks if the device was calibrated manually
     * @param container
     * @return
     * @throws IllegalArgumentException
     */
    public static boolean isManuallyCalibrated(Device container) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        // This reads CHIGHM as an int only to test that it exists; its value is not used.
        int manualHigh = calMetadata.getMetadataInt("CHIGHM", Integer.MIN_VALUE);
        return (manualHigh != Integer.MIN_VALUE);
    }

    /**
     * Processes the ENV data received from the sensor after syncing the calibration metadata.
     * This will also trigger the sensor to fail a rule, if it does so; failures are stored as the last calibration error.
     *
     * @param context - App context
     * @param container - Currently connected container
     */
    public static void processEnvData(final Context context, final Device container) {
        final CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        Log.i(DebugTag.CALIBRATION, "Processing ENV Data.");

        // Certidy cache status...
        calMetadata.sync(context, () -> {
            // Sync was successful... start processing...
            // Pull container to make sure in a calibration state.
            if (isCalibrating(container) == CalibrationType.NONE) {
                return;
            }

            // Calibration is in started state, this makes sure not to do another calibration
            // when in an failed state... also it waits for the UI to neuter it to a success
            // otherwise, knowing if it's passed/never started/already passed calibration/several other things
            // Will be very very ugly...
            if (getLastCalibrationStatus(container) != CalibrationResults.CalibrationStatus.STATUS_STARTED) {
                // Means that the calibration status was neutered... then waiting on user input for screens to advance...
                Log.i(DebugTag.CALIBRATION, "Calibration is not in the started state. Most likely reason, is calibration screens waiting for user input. Doing nothing");
                return;
            }

            DataPoint.EnvironmentalDataPoint envLast = container.getContainer().getTag().getLastEnvironmentalDataPoint();
            Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "envLast: %s", (envLast == null) ? "null" : envLast.toString()));

            // Nothing to process without an environmental data point
            if (envLast == null) {
                return;
            }

            // Since RawEnv Data is asynchronously from Aggregation processors, this call here to check to make sure it's in bounds of temp.
            // That way, if nearest point cal is performed, it will be correct.
            if (CalibrationRules.hasTempFluctuatedOutOfBounds((float) envLast.getTemperature()) == false) {
            } else {
                setLastCalibrationError(context, container, CalibrationResults.CalibrationStatus.STATUS_TEMP_START_OUT_OF_BOUNDS);

                //End
                return;
            }

            // Run date logic to make sure we're within the set dates.
            Date cstartTime = new Date(getCalibrationStartTime(container));

            // The start time is moved forward by three hours (10800000 ms), so readings before
            // that are not judged yet; the name says 6 hours but the value is 3.
            Date contains6Hours = new Date(cstartTime.getTime() + 10800000L); // 3 hours.
            Date contains24Hours = new Date(cstartTime.getTime() + 86400000L); // 24 hours.

            // A reading exactly at the three-hour mark counts as inside the window, so the check
            // is "equal or after" and not only "after".
            if (envLast.getDate().getTime() == contains6Hours.getTime() ||
                    envLast.getDate().after(contains6Hours) == true) {

                // Readings between three and twenty-four hours can only fail the run; readings
                // after twenty-four hours (86400000 ms) are the only ones that can pass or fail
                // it.
                if (envLast.getDate().after(contains24Hours) == false) {
                    // New Data can not fail, inside between the 3 to 24 hour window is acceptable data
                    if (CalibrationRules.isHumiInBounds((float) envLast.getRawHumidity(), getCalibrationKitInUse(container)) == false) {
                        // The first point of the unfiltered calibration set tells the two errors
                        // apart: if even that point was out of range, humidity never entered the
                        // band; otherwise it entered and then left it.
                        if (CalibrationRules.isHumiInBounds((float) CalibrationRules.getCalibrationDataPoints(container, false).get(0).getRawHumidity(), getCalibrationKitInUse(container)) == false) {
                            // Humidity never entered the calibration range
                            setLastCalibrationError(context, container, CalibrationResults.CalibrationStatus.STATUS_HUMI_FAILED_TO_ENTER_RANGE);
                        } else {
                            setLastCalibrationError(context, container, CalibrationResults.CalibrationStatus.STATUS_HUMI_OUT_OF_BOUNDS);
                        }

                        //End
                        return;
                    }
                } else {
                    // New Data can pass or fail.
                    if (isCalibrating(container) == CalibrationType.TWO_POINT) {
                        // Making sure the in process is set here.
                        if (getInProcessHighReading(container) == -1) {
                            // Check if calibration had passed or not.
                            CalibrationResults results = calibrationPassed(context, container);
                            if (results.error != null) {
                                setLastCalibrationError(context, container, results.error.getCode());
                            } else {
                                // The 75% average must be stored before the 32% reset; the reset
                                // removes CSTIME and CSTATUS, and a stored CIPHIGH is what later
                                // sends the run into its second-kit branch.
                                setInProcessHighReading(container);
                                // Prep for 2nd kit.
                                resetCalibrationDataFor32Kit(container);
                            }
                        } else {
                            // Now finish the process.
                            CalibrationResults results = calibrationPassed(context, container);
                            if (results.error != null) {
                                setLastCalibrationError(context, container, results.error.getCode());
                            } else {
                                // This completes the calibration, saves metadata
                                calibrationComplete(container);
                            }
                        }
                    } else if (isCalibrating(container) == CalibrationType.ONE_POINT) {
                        // Can complete right now.
                        // Check if calibration had passed or not.
                        // In this scenario, the high and the low are the same point when calibration completes.
                        // So in the low, we cache the high.... no biggy.
                        CalibrationResults results = calibrationPassed(context, container);
                        if (results.error != null) {
                            setLastCalibrationError(context, container, results.error.getCode());
                        } else {
                            // Store high
                            setInProcessHighReading(container);

                            // Complete
                            calibrationComplete(container);
                        }
                    }
                }
            }

            Log.i("Processing env data.");
        });
    }

    /**
     * Resets calibration in progress data for the 32% kit in 2 point calibration
     * @param container
     */
    public static boolean resetCalibrationDataFor32Kit(Device container) throws IllegalArgumentException {
        Log.i(DebugTag.CALIBRATION, "Setting up calibration for 32% kit");
        CalibrationMetadata calibrationMetadata = new CalibrationMetadata(container);

        // Only the start time and status are cleared; CIPHIGH, CIPTYPE and CKUSED stay set so the
        // 32% step can follow.
        calibrationMetadata.remove("CSTIME");
        calibrationMetadata.remove("CSTATUS");

        boolean success = false;

        // Save the status flag to meta data
        try {
            JSONObject metadata = container.getMetadata();
            if(metadata == null) {
                metadata = new JSONObject();
            }

            metadata.put("CAL", calibrationMetadata.getMetadataObject());
            container.setMetadata(metadata);
            container.syncDevice(null);
            success = true;
        }
        catch (JSONException e) {
            Log.e(DebugTag.CALIBRATION, "Failed to set calibration metadata... ", e);
        }

        return success;
    }

    /**
     * This allows to retry calibration if the supported in process or an error occured
     * @param container
     */
    public static void retryCalibration(Device container) {
        if(container == null) {
            return;
        }

        if(isCalibrating(container) == CalibrationType.TWO_POINT) {
            // Check if 75 step completed, if so, resume the 32 step
            if(getInProcessHighReading(container) != -1) {
                start32Kit(container);
            }
            else {
                start75Kit(container, CalibrationType.TWO_POINT);
            }
        }
        else {
            start75Kit(container, CalibrationType.ONE_POINT);
        }
    }

    /**
     * Set an immediate notification to be shown to user
     * @param context
     * @param container
     * @param message
     */
    public static void sendImmediateLocalNotification(Context context, Device container, String message) {
        try {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "ralrovo_channel")
                            .setSmallIcon(R.mipmap.notification_material)
                            .setColor(context.getResources().getColor(R.color.bs_notification_color))
                            .setContentTitle("Calibration Update!")
                            .setContentText(String.format(Locale.getDefault(),"%s %s", container.getContainer().getName(), message));

            // Creates an explicit intent for an Activity in your app
            Intent resultIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Clearing the package makes the launch intent behave like the launcher's own intent,
            // and FLAG_ACTIVITY_RESET_TASK_IF_NEEDED brings back an existing task instead of
            // starting a second one.
            resultIntent.setPackage(null);

            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            // The stack builder object will contain an artificial back stack for the
            // started Activity.
            // This ensures that navigating backward from the Activity leads out of
            // your app to the Home screen.
            PendingIntent resultPendingIntent =
                    NotificationUtils.createTaskStackBuilder(context, resultIntent).getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            mBuilder.setContentIntent(resultPendingIntent);

            mBuilder.setAutoCancel(true);

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // mNotificationId is a unique integer your app uses to identify the
            // notification. For example, to cancel the notification, you can pass its ID
            // number to NotificationManager.cancel().
            int CAL_ID = 2;
            mNotificationManager.notify(CAL_ID, mBuilder.build());
        }
        catch (Exception e) {
            Log.e("Failed to send Immediate Local Calibration notification!!", e);
        }
    }

    /**
     * Use 32 Kit info set in metadata
     * @param container
     * @throws IllegalArgumentException device is null
     */
    public static void set32KitInUse(Device container) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        setkitInUse(container, CalibrationKit.KIT_32_PERCENT);
    }

    /**
     * Use 75 Kit info set in metadata
     *
     * @param container
     * @throws IllegalArgumentException container is null
     */
    public static void set75KitInUse(Device container) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        Log.i(DebugTag.CALIBRATION, "Started 75% kit");

        setkitInUse(container, CalibrationKit.KIT_75_PERCENT);
    }

    /**
     * This sets the start time to the current date
     * @param container
     */
    public static void set75StartTime(Device container) {
        if(container == null) {
            throw new IllegalArgumentException("Container is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            return;
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        try {
            calMetadata.setStartTime(CalendarUtil.getStringByFormat(CalendarUtil.getCurrentDate(), CALIBRATION_START_DATE_FORMAT));

            JSONObject metadata = container.getMetadata();
            if(metadata == null) {
                metadata = new JSONObject();
            }

            metadata.put("CAL", calMetadata.getMetadataObject());
            container.setMetadata(metadata);
            container.syncDevice(null);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to set container metadata for calibration start flag and time", e);
        }
    }

    /**
     * Set an alarm notification to be shown to user
     * @param context
     * @param container
     * @param message
     */
    public static void setCalibrationCompleteAlarm(Context context, Device container, String message) {
        setCalibrationCompleteAlarm(context, container, message, false);
    }

    /**
     * This sets All Calibration specific metadata info, using current date as baseline
     *
     * @param container
     * @param lowRawCalReading
     * @param highRawCalReading
     * @param calibrationType
     * @throws IllegalArgumentException
     */
    private static boolean setCalibrationData(Device container, float highRawCalReading, float lowRawCalReading, int calibrationType) throws IllegalArgumentException {
        boolean didSucceed = true;
        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        // Remove all possible previous manual setting calibration metadata values
        calMetadata.remove("CDATEM");
        calMetadata.remove("CHIGHM");
        calMetadata.remove("CLOWM");
        calMetadata.remove("CTYPE");

        // Remove this keys, not needed in case of set
        calMetadata.remove("CSTEMP");
        calMetadata.remove("CIPLOW");
        calMetadata.remove("ISCAL");

        try {
            // If manual calibration key, use the ones where data set
            if((calibrationType & CalibrationType.MANUAL) == CalibrationType.MANUAL) {
                if ((calibrationType & CalibrationType.ONE_POINT) == CalibrationType.ONE_POINT) {
                    calMetadata.setDateManual(CalendarUtil.getStringByFormat(CalendarUtil.getCurrentDate(), CALIBRATION_START_DATE_FORMAT));
                    calMetadata.setRawHighReadingManual(highRawCalReading);
                    calMetadata.remove("CLOWM"); // Shouldn't happen. but just incase
                    // One point calibration
                } else if ((calibrationType & CalibrationType.TWO_POINT) == CalibrationType.TWO_POINT) {
                    calMetadata.setDateManual(CalendarUtil.getStringByFormat(CalendarUtil.getCurrentDate(), CALIBRATION_START_DATE_FORMAT));
                    calMetadata.setRawHighReadingManual(highRawCalReading);
                    calMetadata.setRawLowReadingManual(lowRawCalReading);
                    // Two Point Calibration
                }
            }
            else {
                String date = CalendarUtil.getStringByFormat(CalendarUtil.getCurrentDate(), CALIBRATION_START_DATE_FORMAT);
                calMetadata.setDate(date);

                // If ONE_POINT and TWO_POINT are both set, only the one-point branch runs.
                if ((calibrationType & CalibrationType.ONE_POINT) == CalibrationType.ONE_POINT) {
                    calMetadata.setHighReading(highRawCalReading);
                    // CLOW is removed because a one-point calibration is shown by a high reading
                    // with no low.
                    calMetadata.remove("CLOW"); // Shouldn't happen. but just incase

                    Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "One Point Calibration Metadata has been set. CDATE: %1$s CHIGH: %2$.2f", date, highRawCalReading));
                    // One point calibration
                } else if ((calibrationType & CalibrationType.TWO_POINT) == CalibrationType.TWO_POINT) {
                    calMetadata.setHighReading(highRawCalReading);
                    calMetadata.setLowReading(lowRawCalReading);

                    Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Two Point Calibration Metadata has been set. CDATE: %1$s CHIGH: %2$.2f CLOW: %3$.2f", date, highRawCalReading, lowRawCalReading));
                    // Two Point Calibration
                }

                // Only measured calibrations store COMPLETE as their status.
                calMetadata.setStatus(CalibrationResults.CalibrationStatus.STATUS_COMPLETE.getId());
            }
        } catch (Exception e) {
            DebugLog.v("Failed to set Calibration data.");
            e.printStackTrace();

            didSucceed = false;
        }

        // The write-back runs even if the step above failed, so part of the changes may still be
        // saved while false is returned.
        try {
            JSONObject metadata = container.getMetadata();
            if(metadata == null) {
                metadata = new JSONObject();
            }

            metadata.put("CAL", calMetadata.getMetadataObject());
            container.setMetadata(metadata);
            container.syncDevice(null);
        } catch (JSONException e) {
            Log.e("Failed to set Calibration Data.", e);

            didSucceed = false;
        }

        return didSucceed;
    }

    /**
     * This gets the current 75% environmental average data during calibration and stores it into the container
     * This is to be called when starting the 32% step, if not already set.
     * @param container
     * @throws IllegalArgumentException if container is passed in as null
     * @throws IllegalStateException if container is not being calibrated
     */
    public static void setInProcessHighReading(Device container) throws IllegalArgumentException, IllegalStateException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("device is not being calibrated");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        try {
            List<DataPoint.EnvironmentalDataPoint> env = CalibrationRules.getCalibrationDataPoints(container, true);
            float rawHighCalibrationReading = CalibrationRules.getRawHumiCalibrationAverage(env);

            Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "RawHumidityCalibrationAverage: %1$.2f", rawHighCalibrationReading));

            // A -1 average means there was no data; nothing is saved, and no error is raised.
            if (rawHighCalibrationReading != -1) {
                calMetadata.setInProcessRawHighReading(rawHighCalibrationReading);

                JSONObject metadata = container.getMetadata();
                if(metadata == null) {
                    metadata = new JSONObject();
                }

                metadata.put("CAL", calMetadata.getMetadataObject());
                container.setMetadata(metadata);
                container.syncDevice(null);
            }
        }
        catch (Exception e) {
            throw new IllegalStateException("Failed to set device metadata", e);
        }
    }

    /**
     * Sets the last calibration error
     * @param context
     * @param container
     * @param errorCode
     */
    public static void setLastCalibrationError(Context context, Device container, CalibrationResults.CalibrationStatus errorCode) {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("device is not being calibrated");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        // Save the status flag to meta data
        try {
            // A null errorCode throws here, and the empty catch hides it along with every other
            // failure.
            calMetadata.setStatus(errorCode.getId());

            JSONObject metadata = container.getMetadata();
            if(metadata == null) {
                metadata = new JSONObject();
            }

            metadata.put("CAL", calMetadata.getMetadataObject());
            container.setMetadata(metadata);
            container.syncDevice(null);

            // Any status other than STARTED cancels the pending 24-hour alarm; a user notification
            // is sent only when errorForCode returns something.
            if(errorCode != CalibrationResults.CalibrationStatus.STATUS_STARTED) {
                cancelCalibrationCompleteAlarm(context, container);

                CalibrationException e = errorForCode(context, errorCode);
                if( e != null) {
                    String errorMessage = String.format(Locale.getDefault(), "%1$s - %2$s", e.getUserInfoDescription(), e.getUserInfoFailureReassonError());

                    // Send a notification
                    Log.i(DebugTag.CALIBRATION, errorMessage);
                    sendImmediateLocalNotification(context, container, e.getUserInfoFailureReassonError());
                }
            }
        }
        catch (Exception e) {}
    }

    /**
     * Set calibration data as a manual One Point Calibration, assumes One point is for the High Reading Value
     * @param container - Device object for the connected device
     * @param highReading - High Reading in 0% base
     * @return
     */
    public static boolean setManualOnePointCalibration(Device container, float highReading) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("container is null");
        }

        // The manual value is stored as the raw reading that would give the entered offset; for
        // example an offset of 2 is stored as a high of 73. The 32 passed for the low is ignored
        // in one point.
        return setCalibrationData(container, 75 - highReading, 32, CalibrationType.MANUAL | CalibrationType.ONE_POINT);
    }

    /**
     * Set calibration data for low reading and High reading, data will be converted into a 32% and 75% base
     * @param container - Device object for the connected device
     * @param highReading - High Reading in 0% base
     * @param lowReading - Low Reading in 0% base
     * @return
     */
    public static boolean setManualTwoPointCalibration(Device container, float highReading, float lowReading) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("container is null");
        }

        // Offsets are turned into raw values around 32 and 75; for example high 2 and low -1 give
        // 73 and 33.
        return setCalibrationData(container, 75 - highReading, 32 - lowReading, CalibrationType.MANUAL | CalibrationType.TWO_POINT);
    }

    /**
     * This sets One Point Calibration for the container, this will overwrite any calibration that may exist
     *
     * @param container - Connected container object
     * @param currentRawReading - "RawHumidity" value from EnvironmentalDataPoint; not calibrated value
     * @return false The metadata could not be saved
     * @return true The high reading was saved
     * @throws IllegalArgumentException if container is passed in as null
     */
    public static boolean setOnePointCalibration(Device container, float currentRawReading) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("container is null");
        }

        return setCalibrationData(container, currentRawReading, 32f, CalibrationType.ONE_POINT);
    }

    /**
     * This sets Two Point Calibration for the container, this will overwrite any calibration that may exist
     * @param container - Connected container object
     * @param raw1 - "RawHumidity" value from EnvironmentalDataPoint; not calibrated value
     * @param raw2 - "RawHumidity" value from EnvironmentalDataPoint; not calibrated value
     * @return false The metadata could not be saved
     * @return true The two point calibration was saved.
     * @throws IllegalArgumentException if container is passed in as null
     */
    public static boolean setTwoPointCalibration(Device container, float raw1, float raw2) throws IllegalArgumentException {
        if(container == null) {
            throw new IllegalArgumentException("container is null");
        }

        return setCalibrationData(container, raw1, raw2, CalibrationType.TWO_POINT);
    }

    /**
     * This sets the in progress percent kit being used
     * "CKUSED"
     * @param container
     * @param kitPercent
     */
    private static void setkitInUse(Device container, int kitPercent) throws IllegalArgumentException, IllegalStateException {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("device is not being calibrated.");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        try {
            calMetadata.setKitUsed(kitPercent);

            JSONObject metadata = container.getMetadata();
            if(metadata == null) {
                metadata = new JSONObject();
            }

            metadata.put("CAL", calMetadata.getMetadataObject());
            container.setMetadata(metadata);
            container.syncDevice(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows Alert Prompt that the Sensor isn't connected
     * @param activity
     */
    public static void showBLEDisconnected(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Sensor Not Connected")
                .setMessage("Sensor must be connected via Bluetooth in order to start calibration.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows Alert Prompt that no sensor is linked
     * @param activity
     */
    public static void showNoLinkedSensor(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("No Linked Sensor")
                .setMessage("Please link a sensor in order to start calibration.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Saves the 32% kit in use and the start time of calibration in metadata.
     *
     * @param container
     * @throws IllegalArgumentException if container is passed in as null
     */
    public static void start32Kit(Device container) {
        if(container == null) {
            throw new IllegalArgumentException("Container is null");
        }

        if(isCalibrating(container) == CalibrationType.NONE) {
            throw new IllegalStateException("Container is not being calibrated");
        }
        if(isCalibrating(container) != CalibrationType.TWO_POINT) {
            throw new IllegalStateException("Container is not using 2 point calibration");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        try {
            Date now = CalendarUtil.getCurrentDate();
            // Debug mode moves the start time back by 23 hours 55 minutes, so the 24-hour window
            // closes about 5 minutes later.
            if(CALIBRATION_RULES_DEBUG_MODE) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(now);
                cal.add(Calendar.HOUR, -23);
                cal.add(Calendar.MINUTE, -55);
                now = cal.getTime();
            }

            calMetadata.setStartTime(CalendarUtil.getStringByFormat(now, CALIBRATION_START_DATE_FORMAT));

            // Setting the kit and status along with the start time makes the 32% step begin in
            // STARTED state in one sync.
            calMetadata.setKitUsed(CalibrationKit.KIT_32_PERCENT);

            calMetadata.setStatus(CalibrationResults.CalibrationStatus.STATUS_STARTED.getId());

            JSONObject metadata = container.getMetadata();
            if(metadata == null) {
                metadata = new JSONObject();
            }

            metadata.put("CAL", calMetadata.getMetadataObject());
            container.setMetadata(metadata);
            container.syncDevice(null);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to set container metadata for calibration start flag and time", e);
        }
    }

    /**
     * Saves the 75% kit in use and the start time of calibration in metadata.
     *
     * @param container
     * @throws IllegalArgumentException if container is passed in as null
     */
    public static void start75Kit(Device container, int calType) {
        if(container == null) {
            throw new IllegalArgumentException("Container is null");
        }

        // Unlike start32Kit, this does not need a run to be in progress; it sets CIPTYPE itself.
        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        try {
            Date now = CalendarUtil.getCurrentDate();
            if(CALIBRATION_RULES_DEBUG_MODE) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(now);
                cal.add(Calendar.HOUR, -23);
                cal.add(Calendar.MINUTE, -55);
                now = cal.getTime();
            }

            calMetadata.setStartTime(CalendarUtil.getStringByFormat(now, CALIBRATION_START_DATE_FORMAT));

            calMetadata.setStatus(CalibrationResults.CalibrationStatus.STATUS_STARTED.getId());

            calMetadata.setKitUsed(CalibrationKit.KIT_75_PERCENT);

            calMetadata.setType(calType);

            JSONObject metadata = container.getMetadata();
            if(metadata == null) {
                metadata = new JSONObject();
            }

            metadata.put("CAL", calMetadata.getMetadataObject());
            container.setMetadata(metadata);
            container.syncDevice(null);
        }
        catch (Exception e) {
            throw new IllegalStateException("Failed to set container metadata for calibration start flag and time", e);
        }
    }

    /**
     * Starts Calibration Steps
     *
     * Steps are:
     * - 75 Kit Check Temperature
     * - 75 Kit Set Start Time
     * - 75 Kit Use
     *
     * BOTH procure an "CalibrationResults" with an error if does not start correctly.
     *
     * @param container
     * @param forCalibrationType
     * @return
     * @throws IllegalArgumentException
     * @throws Exception
     */
    private static CalibrationResults startCalibration(Context context, Device container, int forCalibrationType) throws Exception {
        if(container == null) {
            throw new IllegalArgumentException("Container is null");
        }

        CalibrationMetadata calMetadata = new CalibrationMetadata(container);

        // Check temperature of the environment data, if its in range
        Tag tag = container.getContainer().getTag();
        // The latest raw reading is used after it is converted to Fahrenheit; an empty raw data
        // list throws IndexOutOfBoundsException here.
        float temperature = Common.celToFah((float) tag.getRawEnvironmentalData().get(tag.getRawEnvironmentalData().size() - 1).getTemperature());

        CalibrationResults results = new CalibrationResults();
        results.device = container;

        Date now = CalendarUtil.getCurrentDate();
        if(CALIBRATION_RULES_DEBUG_MODE) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            cal.add(Calendar.HOUR, -23);
            cal.add(Calendar.MINUTE, -55);
            now = cal.getTime();
        }

        Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Starting temperature is: %1$.2f F", temperature));

        // If the temperature is out of range, the method returns before any metadata is written,
        // so the device stays not calibrating.
        if(CalibrationRules.isStartTempInBounds(temperature) == false) {
            // Set the error, sense the temperature is out of bounds.
            results.error = errorForCode(context, CalibrationResults.CalibrationStatus.STATUS_TEMP_OUT_OF_BOUNDS);
            return results;
        }

        try {
            calMetadata.setStatus(CalibrationResults.CalibrationStatus.STATUS_STARTED.getId());

            calMetadata.setStartTime(CalendarUtil.getStringByFormat(now, CALIBRATION_START_DATE_FORMAT));

            // CIPTYPE must be saved before set75KitInUse, because setkitInUse needs the device to
            // be calibrating.
            calMetadata.setType(forCalibrationType);

            JSONObject metadata = container.getMetadata();
            if(metadata == null) {
                metadata = new JSONObject();
            }

            metadata.put("CAL", calMetadata.getMetadataObject());
            container.setMetadata(metadata);
            container.syncDevice(null);
        }
        catch (Exception e) {
            throw new Exception("Failed to set container metadata for calibration start flag and time", e);
        }

        set75KitInUse(container);

        // Doke, Starting is good.
        return results;
    }

    /**
     * Start Calibration for 75% kit; Recommended calibration is ONE POINT
     *
     * @param container
     * @return
     * @throws IllegalArgumentException* - container is null
     * @throws Exception                 - Critical error occurred
     * @throws IllegalStateException     - Invalid Calibration State
     */
    public static CalibrationResults startOnePointCalibration(Context context, Device container) throws Exception {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        try {
            Log.i(DebugTag.CALIBRATION, "Starting ONE point calibration");

            return startCalibration(context, container, CalibrationType.ONE_POINT);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Start Calibration for 75% kit; Recommended calibration is TWO POINT
     *
     * @param container
     * @return
     * @throws IllegalArgumentException* - container is null
     * @throws Exception                 - Critical error occurred
     * @throws IllegalStateException     - Invalid Calibration State
     */
    public static CalibrationResults startTwoPointCalibration(Context context, Device container) throws Exception {
        if(container == null) {
            throw new IllegalArgumentException("device is null");
        }

        try {
            Log.i(DebugTag.CALIBRATION, "Starting TWO point calibration");

            return startCalibration(context, container, CalibrationType.TWO_POINT);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns a human readable string representing when the last calibration took place
     * @param container
     * @return String similar to "Last Calibrated 12/12/45 2:20am"
     */
    public static String getLastCalibratedString(Context context, Device container, boolean includeDetail) throws IllegalArgumentException {
        if(context == null) {
            throw new IllegalArgumentException("context is null");
        }

        String notCalibratedString = context.getString(R.string.calibration_not_calibrated);

        // If the container is null OR the calibration doesn't exist, respond with No last calibration
        if(container == null) {
            return includeDetail ? String.format(Locale.getDefault(), context.getString(R.string.calibration_detail_last_calibrated), "", notCalibratedString) : notCalibratedString;
        }

        // While a run is in progress its type is shown; otherwise the saved calibration type is
        // used.
        int calType = (isCalibrating(container) == CalibrationUtil.CalibrationType.NONE) ? CalibrationUtil.isCalibrated(container) : CalibrationUtil.isCalibrating(container);
        if(calType == CalibrationUtil.CalibrationType.NONE) {
            return includeDetail ? String.format(Locale.getDefault(), context.getString(R.string.calibration_detail_last_calibrated), "", notCalibratedString) : notCalibratedString;
        }

        // Get when the date of last calibration
        Date calibrationDate = null;
        try {
            calibrationDate = getLastCalibratedDate(container);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Generate the string
        if(calibrationDate != null) {
            String displayDate = CalendarUtil.getUIStringByFormat(context, calibrationDate, DateFormat.DATE_LAST_UPDATED_FORMAT);

            String calAccuracy = "";
            String calType_str = "";

            // It's One Point or Two Point
            if((calType & CalibrationUtil.CalibrationType.ONE_POINT) == CalibrationUtil.CalibrationType.ONE_POINT) {
                calAccuracy = context.getString(R.string.calibration_one_point_accuracy);
                calType_str = context.getString(R.string.calibration_one_point);
            }
            else if ((calType & CalibrationUtil.CalibrationType.TWO_POINT) == CalibrationUtil.CalibrationType.TWO_POINT) {
                calAccuracy = context.getString(R.string.calibration_two_point_accuracy);
                calType_str = context.getString(R.string.calibration_two_point);
            }

            // If manual calibrated, show it as manual calibration.
            if(CalibrationUtil.isManuallyCalibrated(container)) {
                // Manual Accuracy
                calAccuracy = context.getString(R.string.calibration_manual_accuracy);
            }

            notCalibratedString = String.format(Locale.getDefault(), context.getString(R.string.calibration_last_calibrated), calType_str, displayDate, calAccuracy);
        }

        // The detail format takes the text first here, but the empty-result cases above pass it
        // second.
        return includeDetail ? context.getString(R.string.calibration_detail_last_calibrated, notCalibratedString, "") : notCalibratedString;
    }

    /**
     * Set an alarm notification to be shown to user at time of set
     * @param context
     * @param container
     * @param message
     * @param cancel True, will cancel any existing alarms.
     */
    public static void setCalibrationCompleteAlarm(Context context, Device container, String message, boolean cancel) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmMgr != null) {
            Intent intent = new Intent(context, CalibrationAlarmReceiver.class);

            // Set the values for the notification
            intent.putExtra("SELECTED_IDENTIFIER", container.getContainer().getIdentifier());
            intent.putExtra("NOTIFICATION_MATERIAL_ID", R.mipmap.notification_material);
            intent.putExtra("containerName", container.getContainer().getName());
            intent.putExtra("message", message);

            // Build a possible pending intent BEFORE one is created.
            PendingIntent pendingIntentEmpty = PendingIntent.getBroadcast(context, 12345, intent, PendingIntent.FLAG_NO_CREATE);

            // The matching intent is found by request code 12345 and the intent's filter, not by
            // its extras, so every device shares one alarm slot.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 12345, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            if(cancel) {
                // disregard everything else
                // Just cancel it.
                alarmMgr.cancel(pendingIntent);
                pendingIntent.cancel();
            }
            else {
                // This throws IllegalStateException when no run is in progress.
                long calibrationTime = CalibrationUtil.getCalibrationTimeRemaining(container);

                // Get end time
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(CalibrationUtil.getCalibrationStartTime(container)));
                cal.add(Calendar.SECOND, 86400);
                Date endDate = cal.getTime();

                // A new alarm is set only when none is pending and more than 300 ms remain; the
                // comparison is in milliseconds, not 5 minutes.
                if(((pendingIntentEmpty == null) && !(calibrationTime <= (60l*5l)))) {
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, endDate.getTime(), pendingIntent);
                }
            }
        }
    }
}
