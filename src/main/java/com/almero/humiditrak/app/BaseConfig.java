package com.almero.humiditrak.app;

/**
 * Process-wide state shared by the screens and the monitor service; AppConfig adds the build
 * settings.
 */
public class BaseConfig {
    /**
     * True while one of the app's screens is resumed.
     */
    public static boolean foreground = false;

    /**
     * Temperature unit of the UI; false shows Fahrenheit. Kept in SpCache under "UNITS".
     */
    public static boolean in_celsius = false;

    /**
     * Static fields last only as long as the process, so all of these go back to their defaults
     * after a restart.
     */
    public static boolean justLoggedIn = false;

    public static boolean justSignedUp = false;

    /**
     * Set by the instruments list from its presenter; the monitor service reads it.
     */
    public static boolean mtaEnabled = false;
}
