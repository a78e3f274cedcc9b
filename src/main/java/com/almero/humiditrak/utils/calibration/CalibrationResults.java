/*
 * Holds the outcome of a calibration run for a device: the device, an exception built from a
 * status code, and the low and high readings. It also defines the status codes 0 to 8 that a
 * calibration passes through or fails with, and maps integer ids back to those statuses.
 */
package com.almero.humiditrak.utils.calibration;

import android.content.Context;

import com.ralrovo.Device;

public class CalibrationResults {
    public Device device;
    public CalibrationException error;
    public float calibrationLowReading;
    public float calibrationHighReading;


    public CalibrationResults() {}

    /**
     * The error comes from CalibrationUtil.errorForCode for the given status; the readings stay at
     * 0 until a caller sets them.
     */
    public CalibrationResults(Context context, Device device, CalibrationStatus status) {
        this.device = device;
        this.error = CalibrationUtil.errorForCode(context, status);
    }

    /**
     * Each id equals the constant's position, from STATUS_STARTED at 0 to STATUS_COMPLETE at 8.
     */
    public enum CalibrationStatus {
        STATUS_STARTED(0),
        STATUS_CHECKED_6_HOUR_IN_RANGE(1),
        STATUS_TEMP_START_OUT_OF_BOUNDS(2),
        STATUS_TEMP_OUT_OF_BOUNDS(3),
        STATUS_HUMI_FAILED_TO_ENTER_RANGE(4),
        STATUS_HUMI_OUT_OF_BOUNDS(5),
        STATUS_NOT_ENOUGH_DATA_POINTS(6),
        STATUS_DEVIATION_TOO_GREAT(7),
        STATUS_COMPLETE(8);

        CalibrationStatus(int statusId) {
            this.id = statusId;
        }

        /**
         * This is a linear search over all constants. For example, getValue(3) returns
         * STATUS_TEMP_OUT_OF_BOUNDS, while getValue(9) or a negative id returns null, so callers
         * must check for null.
         */
        public static CalibrationStatus getValue(int statusId) {
            CalibrationStatus[] values = CalibrationStatus.values();
            for (CalibrationStatus value : values) {
                if (value.getId() == statusId) {
                    return value;
                }
            }
            return null;
        }

        int getId() {
            return this.id;
        }

        int id;
    }
}
