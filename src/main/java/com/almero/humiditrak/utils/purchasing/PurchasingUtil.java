/*
 * Maps a PurchasingStatus to a PurchasingException carrying user-facing description, failure
 * reason and recovery suggestion text, and defines integer ids for purchasing UI steps.
 * PurchasingResults calls errorForCode from its two-argument constructor to set its error field.
 */
package com.almero.humiditrak.utils.purchasing;

import java.util.HashMap;
import java.util.Map;

public class PurchasingUtil {
    /**
     * Ids for purchasing screens: UI_STATE_UNKNOWN is -1 and the rest run from 1 to 12 without
     * gaps.
     */
    public final static int UI_STATE_UNKNOWN = -1;
    public final static int UI_STATE_NAME = 1;
    public final static int UI_STATE_SHIPPING_ADDRESS = 2;
    public final static int UI_STATE_BILLING_ADDRESS = 3;
    public final static int UI_STATE_PAYMENT_TYPE = 4;
    public final static int UI_STATE_SELECT_PACK = 5;
    public final static int UI_STATE_SELECT_QUANTITY = 6;
    public final static int UI_STATE_SETUP_REORDER_PROFILE_INTRO = 7;
    public final static int UI_STATE_SHIPPING_OPTIONS = 8;
    public final static int UI_STATE_ORDER_SUMMARY = 9;
    public final static int UI_STATE_EDIT_ORDER = 10;
    public final static int UI_STATE_SELECT_ADDRESS = 11;
    public final static int UI_WEB_STORE = 12;

    /**
     * Returns null for statuses that are not failures. Each failure status puts all three keys
     * into a fresh map, so the exception's getters return text. A null code skips the switch and
     * still returns an exception, with a null code and an empty map; its getters then return null,
     * because the map exists but holds no keys.
     */
    public static PurchasingException errorForCode(PurchasingResults.PurchasingStatus code) {
        Map<String,String> info = new HashMap<String,String>();
        if (code != null) {
            // All nine statuses are listed, so every non-null code either returns early or fills
            // the map.
            switch (code) {
                case STATUS_STARTED:
                case STATUS_COMPLETE:
                case STATUS_CHECKED_6_HOUR_IN_RANGE:
                    return null;
                // Every failure case below uses the same description and differs only in its
                // reason and suggestion.
                case STATUS_TEMP_OUT_OF_BOUNDS:
                    info.put(PurchasingException.PurchasingInfoDescriptionKey,"Calibration failed.");
                    info.put(PurchasingException.PurchasingInfoFailureReassonErrorKey,"Temperature out of bounds");
                    info.put(PurchasingException.PurchasingInfoRecoverySuggestionErrorKey,"Some new recovery suggestion here......");
                    break;
                case STATUS_TEMP_FLUCTUATION:
                    info.put(PurchasingException.PurchasingInfoDescriptionKey,"Calibration failed.");
                    info.put(PurchasingException.PurchasingInfoFailureReassonErrorKey,"Temperature fluctuations");
                    info.put(PurchasingException.PurchasingInfoRecoverySuggestionErrorKey,"Move calibration kit to stable temperature environment");
                    break;
                case STATUS_HUMI_FAILED_TO_ENTER_RANGE:
                    info.put(PurchasingException.PurchasingInfoDescriptionKey,"Calibration failed.");
                    info.put(PurchasingException.PurchasingInfoFailureReassonErrorKey,"Humidity failed to enter correct range");
                    info.put(PurchasingException.PurchasingInfoRecoverySuggestionErrorKey,"Sensor is too far out of calibration to accurately read..");
                    break;
                case STATUS_HUMI_OUT_OF_BOUNDS:
                    info.put(PurchasingException.PurchasingInfoDescriptionKey,"Calibration failed.");
                    info.put(PurchasingException.PurchasingInfoFailureReassonErrorKey,"Humidity Fluctuation.");
                    info.put(PurchasingException.PurchasingInfoRecoverySuggestionErrorKey,"Ensure calibration kit is properly sealed.");
                    break;
                case STATUS_NOT_ENOUGH_DATA_POINTS:
                    info.put(PurchasingException.PurchasingInfoDescriptionKey,"Calibration failed.");
                    info.put(PurchasingException.PurchasingInfoFailureReassonErrorKey,"Not enough data collected");
                    info.put(PurchasingException.PurchasingInfoRecoverySuggestionErrorKey,"Check bluetooth and device battery.");
                    break;
                case STATUS_DEVIATION_TOO_GREAT:
                    info.put(PurchasingException.PurchasingInfoDescriptionKey,"Calibration failed.");
                    info.put(PurchasingException.PurchasingInfoFailureReassonErrorKey,"Your humidity varied too much to calibrate your sensor!");
                    info.put(PurchasingException.PurchasingInfoRecoverySuggestionErrorKey,"For accurate calibration, please keep your sensor sealed in the kit, stored at room teperatures, and out of sunlight.");
                    break;

            }
        }
        return new PurchasingException(code, info);
    }
}
