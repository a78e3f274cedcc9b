/*
 * Mutable result holder for a calibration run: the container, high and low calibration readings,
 * and an error derived from a status.
 */
package com.almero.humiditrak.utils.purchasing;

import com.ralrovo.Container;

public class PurchasingResults {
    public float calibrationHighReading;
    public float calibrationLowReading;
    public Container container;
    public PurchasingException error;

    public PurchasingResults() {
    }

    public PurchasingResults(Container container, PurchasingStatus purchasingStatus) {
        this.container = container;
        // errorForCode yields null for STATUS_STARTED, STATUS_CHECKED_6_HOUR_IN_RANGE and
        // STATUS_COMPLETE, so the error stays null for those statuses.
        this.error = PurchasingUtil.errorForCode(purchasingStatus);
    }

    public enum PurchasingStatus {
        STATUS_STARTED(0),
        STATUS_CHECKED_6_HOUR_IN_RANGE(1),
        STATUS_TEMP_OUT_OF_BOUNDS(2),
        STATUS_TEMP_FLUCTUATION(3),
        STATUS_HUMI_FAILED_TO_ENTER_RANGE(4),
        STATUS_HUMI_OUT_OF_BOUNDS(5),
        STATUS_NOT_ENOUGH_DATA_POINTS(6),
        STATUS_DEVIATION_TOO_GREAT(7),
        STATUS_COMPLETE(8);

        int id;

        PurchasingStatus(int id) {
            this.id = id;
        }

        /**
         * Linear scan over values(); returns null for any id outside 0 to 8.
         */
        public static PurchasingStatus getValue(int id) {
            for (PurchasingStatus status : values()) {
                if (status.getId() == id) {
                    return status;
                }
            }
            return null;
        }

        int getId() {
            return id;
        }
    }
}
