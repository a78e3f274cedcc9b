/*
 * Selects a device's raw environmental readings that fall inside a calibration window, and applies
 * pass/fail rules to them. The window starts at CalibrationUtil.getCalibrationStartTime and runs
 * for 24 hours. getCalibrationDataPoints returns the whole window or only its last 6 hours, and
 * getCalibrationInProgressInRangeDataPoints returns the part from hour 3 onward. Those lists feed
 * the raw-humidity average, variance and standard deviation helpers, and
 * isFinalAvgHumidityInBounds, which compares the average with a range chosen by the calibration
 * kit in use. Other checks count the points in the window and test temperatures against fixed
 * bounds, and no member keeps any state.
 */
package com.almero.humiditrak.utils.calibration;

import com.ralrovo.DataPoint.EnvironmentalDataPoint;
import com.ralrovo.Device;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.debugtag.DebugTag;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalibrationRules {

	public static final int MIN_ENVIRONMENTAL_DATA_POINTS = 47; // 47 of 48 data points over 24 hours
    public static final int IDEAL_ENVIRONMENTAL_DATA_POINTS = 48;

	public static final int HAS_ALL_DATA_POINT_FALSE = 0;

	/**
	 * Bounds for both temperature checks, compared with strict < and >, so a value exactly at a
	 * bound passes. isStartTempInBounds first runs its argument through Common.fahToCel, while
	 * hasTempFluctuatedOutOfBounds compares its argument as given.
	 */
	public static final float MIN_TEMP = 12.7777777778f;
    public static final float MAX_TEMP = 32.2222222222f;
	public static final float TEMP_FLUCTUATION_LIMIT = 5.0f;

	public static final int MIN_FINAL_ENVIRONMENTAL_DATA_POINTS_TO_USE = 11; // ~ 92% of 12 data points over 6 hours
	public static final int FINAL_ENVIRONMENTAL_DATA_HOURS_TO_USE = 6;
	/**
	 * Hours after calibration start before the in-range window opens; 3 h is 3 * 3,600,000 =
	 * 10,800,000 ms.
	 */
	public static final int CALIBRATION_HOURS_FOR_HUMI_IN_RANGE = 3;

	/**
	 * 24 * 3600 = 86,400 seconds. Callers multiply by 1000 in int arithmetic, which gives
	 * 86,400,000 ms and still fits in an int.
	 */
	public static final int CALIBRATION_SECONDS_TO_COMPLETE = (60 * 60) * 24;

    public static final int MAX_PERCENT_FINAL_HUMI_DEVIATION = 1;
    public static final int MAX_PERCENT_INITIAL_HUMI_LIMIT = 15;

	/**
	 * Returns points newest first, with both ends of the window inclusive. It returns null when
	 * finalOnly is set and the raw list holds fewer than MIN_ENVIRONMENTAL_DATA_POINTS entries, or
	 * when anything in the device/container/tag chain throws.
	 */
	public static List<EnvironmentalDataPoint> getCalibrationDataPoints(Device device, boolean finalOnly) {
		List<EnvironmentalDataPoint> dataPoints = new ArrayList<>();
		List<EnvironmentalDataPoint> rawDataPoints = new ArrayList<>();
		try {
			int recentCount = device.getContainer().getTag().getRawEnvironmentalData().size();

			Date calibrationStart = new Date(CalibrationUtil.getCalibrationStartTime(device));
			Date calibrationEnd = new Date(calibrationStart.getTime() + CALIBRATION_SECONDS_TO_COMPLETE * 1000);
			// Walks from the last index backward and skips points after the window. The break at
			// the first point before the start relies on the raw list being in ascending date
			// order, so that every lower index is older still.
			for (int k = recentCount - 1; k >= 0; k--) {
				EnvironmentalDataPoint dataPoint = (EnvironmentalDataPoint) device.getContainer().getTag().getRawEnvironmentalData().get(k);
				Date dataPointDate = dataPoint.getDate();
				if ((dataPointDate.before(calibrationEnd) && dataPointDate.after(calibrationStart)) ||
						dataPointDate.getTime() == calibrationEnd.getTime() || dataPointDate.getTime() == calibrationStart.getTime()) {
					rawDataPoints.add(dataPoint);
				} else if (dataPointDate.before(calibrationStart)) {
					break;
				}
			}

			if (finalOnly) {
				// This count is the size of the whole raw list, not the number of points found
				// inside the window.
				if (recentCount < MIN_ENVIRONMENTAL_DATA_POINTS) {
					return null;
				} else {
					// Hours for range in milliseconds
					long msToUseForRange = FINAL_ENVIRONMENTAL_DATA_HOURS_TO_USE * 60 * 60 * 1000;
					// Subtract to get final range start date
					Date finalStart = new Date(calibrationEnd.getTime() - msToUseForRange);

					Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Getting final data points. Last %1$d hours used. ( %2$s to %3$s)",
                            FINAL_ENVIRONMENTAL_DATA_HOURS_TO_USE, finalStart, calibrationEnd));

					// Keeps raw points in [end - 6 h, end], both ends inclusive. For example, with
					// start at 0 ms the end is 86,400,000 and finalStart is 86,400,000 -
					// 21,600,000 = 64,800,000. The result may be empty, because size checks are
					// left to the caller.
					for (int i = 0; i < rawDataPoints.size(); i++) {
						EnvironmentalDataPoint dataPoint = rawDataPoints.get(i);
						Date dataPointDate = dataPoint.getDate();
						if ((dataPointDate.before(calibrationEnd) && dataPointDate.after(finalStart)) ||
								dataPointDate.getTime() == calibrationEnd.getTime() || dataPointDate.getTime() == finalStart.getTime()) {
							dataPoints.add(dataPoint);
						}
					}
					return dataPoints; // return final data points, always.
				}
			} else {
				// Without finalOnly no count check applies, so an empty list is possible.
				dataPoints.addAll(rawDataPoints);
				return dataPoints;
			}
		} catch (Exception anyException) {
			Log.e("Failed to get most recent container data points.", anyException);
			return null;
		}
	}

	/**
	 * Uses the same backward scan as getCalibrationDataPoints, but the window opens
	 * CALIBRATION_HOURS_FOR_HUMI_IN_RANGE hours after start (e.g. 0 + 10,800,000 ms) and closes at
	 * the 24-hour mark, both ends inclusive. Returns points newest first, or null if anything
	 * throws.
	 */
	public static List<EnvironmentalDataPoint> getCalibrationInProgressInRangeDataPoints(Device device) {
		List<EnvironmentalDataPoint> dataPoints = new ArrayList<>();
		List<EnvironmentalDataPoint> rawDataPoints = new ArrayList<>();
		try {
			int recentCount = device.getContainer().getTag().getRawEnvironmentalData().size();

			Date calibrationStart = new Date(CalibrationUtil.getCalibrationStartTime(device));
			long calibrationStartTimeInRange = calibrationStart.getTime() + (CALIBRATION_HOURS_FOR_HUMI_IN_RANGE * 60 * 60 * 1000);
			Date calibrationStartInRangeDate = new Date(calibrationStartTimeInRange);
			Date calibrationEnd = new Date(calibrationStart.getTime() + CALIBRATION_SECONDS_TO_COMPLETE * 1000);
			for (int k = recentCount - 1; k >= 0; k--) {
				EnvironmentalDataPoint dataPoint = (EnvironmentalDataPoint) device.getContainer().getTag().getRawEnvironmentalData().get(k);
				Date dataPointDate = dataPoint.getDate();
				if ((dataPointDate.before(calibrationEnd) && dataPointDate.after(calibrationStartInRangeDate)) ||
						dataPointDate.getTime() == calibrationEnd.getTime() || dataPointDate.getTime() == calibrationStartInRangeDate.getTime()) {
					rawDataPoints.add(dataPoint);
				} else if (dataPointDate.before(calibrationStartInRangeDate)) {
					break;
				}
			}

			dataPoints.addAll(rawDataPoints);
			return dataPoints;
		} catch (Exception anyException) {
			Log.e("Failed to get In Progress, In Range data points.", anyException);
			return null;
		}
	}

	/**
	 * Arithmetic mean of getRawHumidity. Returns -1 for a null list; for an empty list the float
	 * division 0/0 yields NaN rather than throwing.
	 */
	public static float getRawHumiCalibrationAverage(List<EnvironmentalDataPoint> dataPoints) {
		float averageHumidity = 0;
		if (dataPoints != null) {
			if (dataPoints != null) {
				for (int i = 0; i < dataPoints.size(); i++) {
					averageHumidity += dataPoints.get(i).getRawHumidity();
				}
			}
		} else {
			return -1; // points was null
		}
		averageHumidity /= dataPoints.size();
		return averageHumidity;
	}

	/**
	 * Population variance: the sum of squared differences from the mean, divided by n rather than
	 * n - 1. For raw humidities 40, 42 and 44 the mean is 42, the squares sum to 4 + 0 + 4 = 8,
	 * and the result is 8 / 3 ≈ 2.67. Returns -1 for null input, or when the mean comes back as
	 * -1.
	 */
	public static float getRawHumiCalibrationVariance(List<EnvironmentalDataPoint> points) {
        Log.i(DebugTag.CALIBRATION, "Calculating variance...");
		if (points == null) {
            Log.i(DebugTag.CALIBRATION, "DataPoints parameter was null!!");
			return -1; // Invalid number of data values
		}

		float mean = getRawHumiCalibrationAverage(points);
        Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "mean calculated as getRawHumiCalibrationAverage(points) = %1$.2f", mean));

		if (mean == -1) {
			return -1; // Invalid number of data values
		} else {
            Log.i(DebugTag.CALIBRATION, "Calculating variance by 'variance += Math.pow(points.get(i).getRawHumidity() - mean, 2)");
        }

		float variance = 0;
        Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Initial variance = %1$.2f", variance));
		// Math.pow works in double; the compound += narrows each running sum back to float.
		for (int i = 0; i < points.size(); i++)
			variance += Math.pow(points.get(i).getRawHumidity() - mean, 2);

        Log.i(String.format(Locale.getDefault(), "Calculated variance of %1$.2f / number of points used (%2$d) = Final Variance of %3$.2f", variance, points.size(), variance / points.size()));
		return variance / (float)points.size();
	}

	/**
	 * Square root of getRawHumiCalibrationVariance, so the values 40, 42 and 44 give √2.67 ≈ 1.63.
	 * A -1 passes through for null input or a -1 variance.
	 */
	public static float getRawHumiStandardDeviation(List<EnvironmentalDataPoint> points) {
		if (points == null) {
            Log.i(DebugTag.CALIBRATION, "DataPoints parameter was null!!");
			return -1; // Invalid number of data values
		}

		float variance = getRawHumiCalibrationVariance(points);
        Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Calculated final variance = %1$.2f", variance));
		if (variance == -1) {
			return -1;
		}

        Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Standard deviation calculated as 'Math.sqrt(%1$.2f)' = %2$.2f", variance, Math.sqrt(variance)));
		return (float) Math.sqrt(variance);
	}

	/**
	 * A raw list shorter than MIN_ENVIRONMENTAL_DATA_POINTS returns false before the window is
	 * computed; otherwise at least 47 points must lie inside the inclusive 24-hour window. Unlike
	 * the list getters, this scans every index with no early break and catches no exceptions.
	 */
	public static boolean hasAllCalibrationDataPoints(Device device) {

		int recentCount = device.getContainer().getTag().getRawEnvironmentalData().size();
		if (recentCount < MIN_ENVIRONMENTAL_DATA_POINTS) {
			return false;
		} else {
			// Check if we have enough points within the alloted time window
			Date calibrationStart = new Date(CalibrationUtil.getCalibrationStartTime(device));
			Date calibrationEnd = new Date(calibrationStart.getTime() + CALIBRATION_SECONDS_TO_COMPLETE * 1000);
            Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Overall Calibration date range: %1$s to %2$s", calibrationStart.toString(), calibrationEnd.toString()));
			int dataPointsUsed = 0;
			for (int k = recentCount - 1; k >= 0; k--) {
				Date dateToCheck = ((EnvironmentalDataPoint) device.getContainer().getTag().getRawEnvironmentalData().get(k)).getDate();
				if ((dateToCheck.before(calibrationEnd) && dateToCheck.after(calibrationStart)) ||
						dateToCheck.getTime() == calibrationEnd.getTime() || dateToCheck.getTime() == calibrationStart.getTime())
					dataPointsUsed++;
			}
            Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Min Data Points required: %1$d  Data Points Available: %2$d", CalibrationRules.MIN_ENVIRONMENTAL_DATA_POINTS, dataPointsUsed));

			return dataPointsUsed >= CalibrationRules.MIN_ENVIRONMENTAL_DATA_POINTS;
		}
	}

	/**
	 * True when the argument lies strictly outside MIN_TEMP..MAX_TEMP; the log line names the side
	 * that was crossed.
	 */
	public static boolean hasTempFluctuatedOutOfBounds(float currentTemp) {

		boolean isHigh = currentTemp > MAX_TEMP;
		boolean isLow = currentTemp < MIN_TEMP;

		if (isHigh || isLow) {
            Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Temperature is TOO %1$s: MAX_TEMP = %2$.2f, MIN_TEMP = %3$.2f, currentTemp = %4$.2f", (isHigh) ? "HIGH" : "LOW", MAX_TEMP, MIN_TEMP, currentTemp));
			return true;
		}

		return false;
    }

    /**
     * Converts with Common.fahToCel before comparing, and returns true for values inside the
     * bounds, the opposite sense to hasTempFluctuatedOutOfBounds.
     */
    public static boolean isStartTempInBounds(float currentTemp) {

        boolean isHigh = Common.fahToCel(currentTemp) > MAX_TEMP;
        boolean isLow = Common.fahToCel(currentTemp) < MIN_TEMP;

        return !(isHigh || isLow);
    }

	/**
	 * Throws IllegalArgumentException for a null list or for fewer than
	 * MIN_FINAL_ENVIRONMENTAL_DATA_POINTS_TO_USE (11) points. Otherwise it checks the raw-humidity
	 * average against the range of the kit reported by CalibrationUtil.getCalibrationKitInUse.
	 */
	public static boolean isFinalAvgHumidityInBounds(Device device, List<EnvironmentalDataPoint> finalDataPoints) {
        Log.i(DebugTag.CALIBRATION, "Checking if final humidity average is in range.");
		if (finalDataPoints == null || finalDataPoints.size() < MIN_FINAL_ENVIRONMENTAL_DATA_POINTS_TO_USE)
			throw new IllegalArgumentException("Environmental Data points is null, or wrong size!");

		float averageHumi = getRawHumiCalibrationAverage(finalDataPoints);
        Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "Final average humi: %1$.2f", averageHumi));

		int calibrationKitInUse = CalibrationUtil.getCalibrationKitInUse(device);

		return isHumiInBounds(averageHumi, calibrationKitInUse);
	}

	/**
	 * Each accepted range is the kit value plus or minus 15, inclusive: kit 32 accepts 17 to 47
	 * and kit 75 accepts 60 to 90. So 47.0 passes for kit 32 and 47.1 fails, and any other kit
	 * value returns false.
	 */
	public static boolean isHumiInBounds(float humidity, int calibrationKitInUse) {

		if (calibrationKitInUse == 32) {
			if (humidity < 17 || humidity > 47) {
                Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "humi=%1$.2f. Value is OUT OF BOUNDS for 32%% kit.", humidity));
				return false;
			} else {
                Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "humi=%1$.2f. Value is in bounds for 32%% kit.", humidity));
			}
		} else if (calibrationKitInUse == 75) {
			if (humidity < 60 || humidity > 90) {
                Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "humi=%1$.2f. Value is OUT OF BOUNDS for 75%% kit.", humidity));
				return false;
			} else {
                Log.i(DebugTag.CALIBRATION, String.format(Locale.getDefault(), "humi=%1$.2f. Value is in bounds for 75%% kit.", humidity));
			}
		} else {
            Log.i(DebugTag.CALIBRATION, "Unknown calibration kit used.");
			return false;
		}

		return true;
	}

}
