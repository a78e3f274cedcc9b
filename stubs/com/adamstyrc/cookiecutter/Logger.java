// Stand-in for the cookiecutter library (not served): its debug logger, writing to android.util.Log.
package com.adamstyrc.cookiecutter;

import android.util.Log;

public class Logger {

    private static final String TAG = "CookieCutter";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
