/*
 * Holds settings supplied by the host app: server choice, account tag, Android context, supported
 * device types, location, logging and routine settings, a remedy listener and state and settings
 * providers, set and read through plain accessors. The package-private copy constructor builds a
 * second instance from a caller's Config, taking most values across but setting the BLE flag from
 * whether the device has a default Bluetooth adapter. Cloud reads the account tag and BLE flag
 * from the shared config to form usernames and to decide whether to use the BLE manager.
 */
package com.ralrovo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import androidx.annotation.Nullable;

import io.ralrovo.logger.models.LoggerConfig;
import io.ralrovo.sulley.routines.RoutineConfig;
import io.ralrovo.sulley.sensor.StateProvider;
import io.ralrovo.sulley.sensor.UhOhRemedyListener;

@SuppressWarnings("unused")
public final class Config {
    public enum Server {
        SERVER_DEVELOPMENT,
        SERVER_PRODUCTION,
        SERVER_STAGING
    }

    private Context context = null;
    /**
     * No default; remains null until setServer is called.
     */
    private Server server;
    private String accountTag;
    /**
     * No setters exist for clientID or clientSecret, so both stay null, in new instances and in
     * copies.
     */
    private String clientID = null;
    private String clientSecret = null;
    private boolean realtimeMode = false;
    private Device.DeviceType[] supportedDeviceTypes;
    /**
     * No setter exists; it stays true unless the copy constructor sets it from the Bluetooth
     * adapter check.
     */
    private boolean bleSupported = true;
    private float cloudRefreshRate = 0.5f;
    private boolean enableOverTheAirUpdate = false;
    private String notificationsAppName = "com.ralrovo.app-android-prod";
    private LocationManagerConfig locationManagerConfig;
    private LoggerConfig loggerConfig;
    private String mSweetBlueLicenseKey;
    /**
     * Starts as a fresh RoutineConfig, so getRoutineConfig is non-null unless null is set
     * explicitly.
     */
    private RoutineConfig routineConfig = new RoutineConfig();

    // UhOh
    @Nullable
    private UhOhRemedyListener remedyListener;

    private SettingsProvider settingsProvider;
    private StateProvider stateProvider;

    public Config() {
    }

    // --SETTERS-----------------------------------------------------------------------------------
    public void setAccountTag(String accountTag) {
        // Cloud appends this string directly after the email to form the server username and
        // compares it with fixed tags when asking for a password reset.
        this.accountTag = accountTag;
    }

    public void setCloudRefreshRate(float rate) {
        cloudRefreshRate = rate;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEnableOverTheAirUpdate(boolean enableOverTheAirUpdate) {
        this.enableOverTheAirUpdate = enableOverTheAirUpdate;
    }

    public void setLocationManagerConfig(LocationManagerConfig locationManagerConfig) {
        this.locationManagerConfig = locationManagerConfig;
    }

    public void setLoggerConfig(LoggerConfig loggerConfig) {
        this.loggerConfig = loggerConfig;
    }

    public void setNotificationsAppName(String notificationsAppName) {
        this.notificationsAppName = notificationsAppName;
    }

    public void setRealtimeMode(boolean realtimeMode) {
        this.realtimeMode = realtimeMode;
    }

    public void setSettingsProvider(SettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public void setStateProvider(StateProvider stateProvider) {
        this.stateProvider = stateProvider;
    }

    public void setRoutineConfig(RoutineConfig routineConfig) {
        this.routineConfig = routineConfig;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    /**
     * The array is stored as given, with no copy, and the copy constructor shares that same array.
     */
    public void setSupportedDeviceTypes(Device.DeviceType[] supportedDeviceTypes) {
        this.supportedDeviceTypes = supportedDeviceTypes;
    }

    public void setSweetBlueLicenseKey(String sweetBlueLicenseKey) {
        this.mSweetBlueLicenseKey = sweetBlueLicenseKey;
    }

    // --GETTERS-----------------------------------------------------------------------------------
    public String getAccountTag() {
        return accountTag;
    }

    public boolean getBLESupported() {
        return bleSupported;
    }

    String getClientID() {
        return clientID;
    }

    String getClientSecret() {
        return clientSecret;
    }

    public float getCloudRefreshRate() {
        return cloudRefreshRate;
    }

    public Context getContext() {
        return context;
    }

    public LocationManagerConfig getLocationManagerConfig() {
        return locationManagerConfig;
    }

    public LoggerConfig getLoggerConfig() {
        return loggerConfig;
    }

    public String getNotificationsAppName() {
        return notificationsAppName;
    }

    public boolean getRealtimeMode() {
        return realtimeMode;
    }

    public SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public StateProvider getStateProvider() {
        return stateProvider;
    }

    public RoutineConfig getRoutineConfig() {
        return routineConfig;
    }

    public Server getServer() {
        return server;
    }

    public Device.DeviceType[] getSupportedDeviceTypes() {
        return supportedDeviceTypes;
    }

    public String getSweetBlueLicenseKey() {
        return mSweetBlueLicenseKey;
    }

    public boolean isEnableOverTheAirUpdate() {
        return enableOverTheAirUpdate;
    }

    // --remedy Listener-----------------------------------------------------------------------------------
    public void setRemedyListener(@Nullable UhOhRemedyListener listener) {
        remedyListener = listener;
    }

    @Nullable
    public UhOhRemedyListener getRemedyListener() {
        return remedyListener;
    }

    /**
     * Fields not assigned here keep their initialisers, so a copy has a fresh RoutineConfig, null
     * loggerConfig, clientID and clientSecret, and the source's BLE flag is ignored.
     */
    Config(Config config) {
        context = config.getContext();
        realtimeMode = config.getRealtimeMode();
        server = config.getServer();
        accountTag = config.getAccountTag();
        supportedDeviceTypes = config.getSupportedDeviceTypes();
        // BluetoothAdapter.getDefaultAdapter returns null on hardware without Bluetooth, which
        // makes the flag false there.
        bleSupported = BluetoothAdapter.getDefaultAdapter() != null;
        cloudRefreshRate = config.getCloudRefreshRate();
        // These four are read from the source's fields directly rather than through getters.
        enableOverTheAirUpdate = config.enableOverTheAirUpdate;
        notificationsAppName = config.notificationsAppName;
        locationManagerConfig = config.locationManagerConfig;
        mSweetBlueLicenseKey = config.mSweetBlueLicenseKey;
        remedyListener = config.getRemedyListener();
        settingsProvider = config.getSettingsProvider();
        stateProvider = config.getStateProvider();
    }
}
