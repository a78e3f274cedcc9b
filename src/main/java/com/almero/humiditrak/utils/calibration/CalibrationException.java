/*
 * Checked exception that carries a calibration status code, with an optional string map of extra
 * detail. Two accessors read fixed keys from that map. When no map was given they return an empty
 * string; when the map lacks the key they return null.
 */
package com.almero.humiditrak.utils.calibration;

import java.util.Map;

public class CalibrationException extends Exception {

    public CalibrationException(CalibrationResults.CalibrationStatus code) {
        this.code = code;
    }

    public CalibrationException(CalibrationResults.CalibrationStatus code, Map<String, String> info) {
        this.code = code;
        calibrationInfo = info;
    }

    public CalibrationResults.CalibrationStatus getCode() {
        return code;
    }

    public Map<String, String> getUserInfo() {
        return calibrationInfo;
    }

    public String getUserInfoDescription() {
        if (null == calibrationInfo) {
            return "";
        }
        // Map.get returns null when the key is absent, so callers can get either "" or null.
        return calibrationInfo.get(CalibrationInfoDescriptionKey);
    }

    public String getUserInfoFailureReassonError() {
        if (null == calibrationInfo) {
            return "";
        }
        return calibrationInfo.get(CalibrationInfoFailureReassonErrorKey);
    }

    protected CalibrationResults.CalibrationStatus code;
    protected Map<String, String> calibrationInfo;
    /**
     * These are the map keys that the two description accessors read.
     */
    public static final String CalibrationInfoDescriptionKey = "UserInfoDescriptionKey";
    public static final String CalibrationInfoFailureReassonErrorKey = "UserInfoFaillureReasonKey";
}
