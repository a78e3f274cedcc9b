package com.ralrovo;

/**
 * Configuration of the proximity monitoring of a LocationManager.
 */
public class LocationManagerConfig {

    /**
     * All fields default to empty, so proximity stays disabled until it is set explicitly.
     */
    private Class mainActivityClass = null;
    private int iconResource;
    private boolean proximityServiceEnabled = false;

    public LocationManagerConfig() {

    }


    /**
     * Get the resource (image) shown on the persistent notification icon.
     * @return the icon resource id
     */
    public int getIconResource() {
        return iconResource;
    }

    /**
     * Get the context of the application's main activity
     * @return a Class object representing the android activity
     */
    public Class getMainActivityClass() {
        return mainActivityClass;
    }

    /**
     * If this is enabled, Proximity monitoring will be possible through the BlueSDK.
     * Disabling it explicitly will reduce overhead, including unnecessary permissions.
     * @return true if proximity monitoring support is enabled (default: false)
     */
    public boolean isProximityServiceEnabled() {
        return proximityServiceEnabled;
    }

    /**
     * Set the resource (image) to be shown on the persistant notification icon
     * that appears in the device status bar. A good application practice is to show
     * the app's own icon in case the user has many apps with this permission running
     * concurrently.
     * @param iconResource
     */
    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    /**
     * Set the Main Activity context. Clicking on the persistent notification will re-focus
     * the application
     * @param mainActivityClass a Class object representing the application's main activity
     */
    public void setMainActivityClass(Class mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
    }

    /**
     * Enable Bluvalt proximity monitoring
     * @param proximityServiceEnabled
     */
    public void setProximityServiceEnabled(boolean proximityServiceEnabled) {
        this.proximityServiceEnabled = proximityServiceEnabled;
    }

    /**
     * This copy constructor is package-private. LocationManager uses it for defensive copies in
     * and out, so later changes to a caller's config object do not reach a running manager.
     */
    LocationManagerConfig(LocationManagerConfig config) {
        this.mainActivityClass = config.mainActivityClass;
        this.iconResource = config.iconResource;
        this.proximityServiceEnabled = config.proximityServiceEnabled;
    }
}
