package com.almero.humiditrak.app;

import com.ralrovo.Config;

/**
 * Settings of this build. It extends BaseConfig, so AppConfig.in_celsius is the same field as
 * BaseConfig.in_celsius.
 */
public class AppConfig extends BaseConfig {
    /**
     * A beta build shows connection states and version info and turns on the shake-to-report.
     */
    public static final boolean APP_IS_BETA = true;
    /**
     * These are compile-time constants, so Java copies their values into the classes that read
     * them; a change only takes effect after those classes are rebuilt too.
     */
    public static final boolean DISABLE_PURCHASING_BUY_BUTTON = false;
    public static final boolean LOGGING_ALWAYS_ON = false;
    /**
     * False keeps the database file on external storage, for test builds.
     */
    public static final boolean RELEASE = true;
    public static final boolean V4_NO_MTA_MODE = false;

    /**
     * The cloud the framework talks to; the splash logs the user out when it changes between runs.
     */
    public static final Config.Server server = Config.Server.SERVER_PRODUCTION;

    /**
     * Identifier of the container that the older detail and low-battery screens edit.
     */
    public static String selectedIdentifier;
}
