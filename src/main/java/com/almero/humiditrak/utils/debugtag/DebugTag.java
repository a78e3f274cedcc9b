/*
 * Holds string tags that label log output by feature area; the calibration code passes CALIBRATION
 * as the first argument to Log.i.
 */
package com.almero.humiditrak.utils.debugtag;

public class DebugTag {

    public static String SIGNUP = "SIGNUP";
    public static String LOGIN = "LOGIN";
    public static String MOTION = "MOTION";
    public static String IMPACT = "IMPACT";
    public static String PROXIMITY = "PROXIMITY";
    public static String PURCHASING = "PURCHASING";
    public static String CALIBRATION = "CALIBRATION";
}
