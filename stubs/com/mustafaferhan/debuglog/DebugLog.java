// Stand-in for the DebugLog library (not served): static debug, verbose and throwable logging to
// android.util.Log, tagged with the calling class.
package com.mustafaferhan.debuglog;

import android.util.Log;

public class DebugLog {

    public static void d(String message) {
        Log.d(callerTag(), String.valueOf(message));
    }

    public static void v(String message) {
        Log.v(callerTag(), String.valueOf(message));
    }

    public static void t(Throwable throwable) {
        Log.e(callerTag(), String.valueOf(throwable), throwable);
    }

    private static String callerTag() {
        // [0] is this method, [1] the public logging method, [2] its caller.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 3) {
            return "DebugLog";
        }
        String name = stack[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
