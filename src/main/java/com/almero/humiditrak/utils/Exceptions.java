package com.almero.humiditrak.utils;

import com.almero.humiditrak.ui.presenter.AutoSelector.DeviceAutoSelectorResults;

import java.util.Map;

/**
 * Exceptions the app reports to its own screens.
 */
public class Exceptions {

    /**
     * Why automatic sensor selection failed. The texts are keyed as in CalibrationException; the
     * failure reason becomes the message.
     */
    public static class BSLinkingException extends Exception {

        /**
         * Kept so callers can branch on the error rather than on the message text.
         */
        private final DeviceAutoSelectorResults.DeviceAutoSelectorError code;

        public BSLinkingException(DeviceAutoSelectorResults.DeviceAutoSelectorError code, Map<String, String> userInfo) {
            // A map without that key gives a null message.
            super(userInfo.get("UserInfoFaillureReasonKey"));
            this.code = code;
        }

        public DeviceAutoSelectorResults.DeviceAutoSelectorError getCode() {
            return code;
        }
    }
}
