/*
 * Checked exception that pairs a PurchasingStatus code with an optional map of user-facing text,
 * keyed by the three constants below. PurchasingUtil.errorForCode builds instances with a filled
 * map, and the string getters read single entries from it.
 */
package com.almero.humiditrak.utils.purchasing;

import java.util.Map;

public class PurchasingException extends Exception {
    
    public final static String PurchasingInfoDescriptionKey = "UserInfoDescriptionKey";
    public final static String PurchasingInfoFailureReassonErrorKey = "UserInfoFaillureReasonKey";
    public final static String PurchasingInfoRecoverySuggestionErrorKey = "UserInfoRecoverySuggestionKey";
    
    protected PurchasingResults.PurchasingStatus code;
    protected Map<String,String> purchasingInfo;

    public PurchasingException(PurchasingResults.PurchasingStatus code) {
        this.code = code;
    }

    public PurchasingResults.PurchasingStatus getCode() {
        return code;
    }

    /**
     * Null when the one-argument constructor was used.
     */
    public Map<String,String> getUserInfo() {
        return purchasingInfo;
    }

    public String getUserInfoDescription() {
        // Returns an empty string only when no map was given; with a map, a missing key yields
        // null from Map.get.
        return purchasingInfo == null ? "" : purchasingInfo.get(PurchasingInfoDescriptionKey);
    }

    public String getUserInfoFailureReassonError() {
        return purchasingInfo == null ? "" : purchasingInfo.get(PurchasingInfoFailureReassonErrorKey);
    }

    public String getUserInfoRecoverySuggestionError() {
        return purchasingInfo == null ? "" : purchasingInfo.get(PurchasingInfoRecoverySuggestionErrorKey);
    }

    public PurchasingException(PurchasingResults.PurchasingStatus code, Map<String, String> purchasingInfo) {
        this.code = code;
        this.purchasingInfo = purchasingInfo;
    }
}
