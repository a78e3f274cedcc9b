// Stand-in for Crashlytics (not served; a crash-reporting service): every report goes to
// android.util.Log and nothing is kept or sent.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void setUserEmail(String email) {
        Log.i(TAG, "user email: " + email);
    }

    public static void setUserName(String name) {
        Log.i(TAG, "user name: " + name);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + ": " + value);
    }

    /**
     * Logcat only; Crashlytics adds it to crash reports.
     */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
