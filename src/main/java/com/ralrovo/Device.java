package com.ralrovo;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrovo.exception.DeviceNotifyException;
import com.google.gson.annotations.SerializedName;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.sensor.Sensor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.altbeacon.beacon.Region;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Represents a Ralrovo sensor.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class Device implements Serializable {
    /**
     * Minimum battery level as returned by the device, for OTAU to be allowed.
     */
    private static final int MIN_BATTERY_LEVEL_FOR_UPGRADE = 20;
    private static final int INTERNAL_VERSION_ID = 0;
    private static final long serialVersionUID = 0x10000000L;


    /*
    Fields marked transient are not saved to disk. They describe
    runtime state, such as the connection, that should not be
    restored in a later run of the program.
     */

    private AccelerometerMode accelerometerMode;
    private double accelerometerThreshold;
    private transient Sensor mSensor;
    private transient int advertisementBattery;
    private transient double advertisementHumidity;
    private transient double advertisementTemperature;
    private transient Callback autoSelectorCallback;
    private transient boolean failedLastBufferRead;
    private transient boolean readingBuffers = false;
    private byte errorCode;
    private transient Date lastDisconnected;
    private transient boolean initialized;
    private long mLastErrorByteTime;
    /**
     * A fresh controller is created on construction. After deserialization, fixTransients
     * recreates it.
     */
    private transient WriteController writeController = new WriteController(this);
    private transient Date lastAdvertisementDate = null;
    private Date lastUpdate = null;
    private Date lastModified = null;
    private int measurementInterval;
    private boolean autoConnect = false;
    private transient Container container = null;
    private double hardwareHumidAlarmMax;
    private double hardwareHumidAlarmMin;
    private double hardwareTempAlarmMax;
    private double hardwareTempAlarmMin;
    private int alertInterval;
    @SerializedName("hardwareVersion")
    private String hardwareRevision = null;
    @SerializedName("softwareVersion")
    private String softwareRevision = null;
    private String firmwareRevision = null;
    private String BLESystemID = null;
    transient List<WritePendingOperation> writePendingOperations = new ArrayList<>();
    /**
     * When null, getMACAddress derives the address from the serial number.
     */
    private String mMACAddress;
    /**
     * iBeacon region of the device
     */
    private transient Region region = null;
    private BeaconState beaconState = BeaconState.BEACON_STATE_UNKNOWN;
    private transient int numberOfConnections = 0;

    /**
     * The raw JSON string is what is persisted and sent. fullMetadata is its parsed, transient
     * form and is rebuilt from it.
     */
    @SerializedName("metadata")
    private String metadataString = null;
    /**
     * This holds entries for every app package, keyed by package name.
     */
    private transient JSONObject fullMetadata = null;
    /**
     * This is serialized, so a device loaded from disk does not repeat the first-sync metadata
     * adoption.
     */
    private boolean syncedForFirstTime = false;

    /**
     * This is reset to default on load, so registration or OTAU modes never carry across restarts.
     */
    private transient ConnectionMode connectionMode = ConnectionMode.CONNECTION_MODE_DEFAULT;
    private boolean mIsReconnecting = false;
    private transient Date lastConnected = null;
    private String manufacturerName = null;
    private String modelNumber = null;
    /****************************************
     * Identifiers: serialNumber stores the *
     * service identifier of the device.    *
     * mMACAddress stores the native        *
     * address of the device.               *
     ****************************************/
    @SerializedName("serialNumber")
    private String serialNumber;
    private transient AsConnectionRoutine connectionRoutine;
    private int mRSSI = 0;

    /**
     * Initializes the device with the serial number of the sensor
     *
     * @param sensor the sensor this device belongs to
     */
    Device(@NonNull Sensor sensor) {
        // The serial number comes from the sensor, so the type and the derived MAC follow it.
        this(sensor.getSerialNumber());
        this.mSensor = sensor;
        touch(); // on creation, set last updated date to now.
    }

    Device(@NonNull String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Compares the versions.
     *
     * @param versionOne the version one
     * @param versionTwo the version two
     * @return an int indicating which one is higher, or zero if they are the same
     * @throws DeviceNotifyException.VersionUnknown
     */
    public static int compareVersions(String versionOne, String versionTwo) throws
            DeviceNotifyException.VersionUnknown {
        // A null first version ranks above any second one, and two nulls also give 1, so this is
        // not symmetric with the null check below.
        if (versionOne == null) {
            return 1;
        }

        if (versionTwo == null) {
            return -1;
        }

        // Only the parts both versions have are compared, so "1.2" and "1.2.7" give 0. Any part
        // that is not an integer after trimming, such as "1.2b", ends in VersionUnknown rather
        // than a result.
        try {
            // Pattern.quote is needed because split takes a regex and a bare "." would match every
            // character.
            String[] versionOneParts = versionOne.split(Pattern.quote("."));
            String[] versionTwoParts = versionTwo.split(Pattern.quote("."));

            int minLength = Math.min(versionOneParts.length, versionTwoParts.length);
            for (int i = 0; i < minLength; i++) {
                int v1Value = Integer.parseInt(versionOneParts[i].trim());
                int v2Value = Integer.parseInt(versionTwoParts[i].trim());
                if (v1Value > v2Value) {
                    return 1;
                } else if (v1Value < v2Value) {
                    return -1;
                }
            }

            return 0;
        } catch (Exception e) {
            Log.e("Error comparing version " + versionOne + " with version " + versionTwo, e);
            throw new DeviceNotifyException.VersionUnknown(e);
        }
    }

    public DeviceType getType() {
        return getType(getSerialNumber());
    }

    /**
     * A fixed prefix is joined to the first six serial characters, upper-cased in pairs. For
     * example, serial "a1b2c3.." becomes "0C:1A:10:A1:B2:C3". Serials shorter than six characters
     * give null.
     */
    private String convertSerialToMacAddress(String serial) {
        if (!TextUtils.isEmpty(serial) && serial.length() >= 6) {
            String result = "0C:1A:10:".concat(
                    serial.substring(0, 2).toUpperCase().concat(":")
            ).concat(
                    serial.substring(2, 4).toUpperCase().concat(":")
            ).concat(
                    serial.substring(4, 6).toUpperCase()
            );
            return result;
        }
        return null;
    }

    /**
     * Metadata and lastModified are always taken from the other device. The revisions are taken
     * only where this device has none, so values read from the hardware win.
     */
    private void copyFromDevice(Device otherDevice) {
        try {
            this.setMetadataString(otherDevice.metadataString);
            updateMetadataFromMetadataString();
            // This runs after the metadata parse. If the parse throws, lastModified and the
            // revisions are not copied.
            setLastModified(otherDevice.getLastModified());

            if (getHardwareRevision() == null) {
                this.hardwareRevision = otherDevice.hardwareRevision;
            }
            if (getSoftwareRevision() == null) {
                this.softwareRevision = otherDevice.softwareRevision;
            }
        } catch (JSONException e) {
            Log.e("Error copying device metadata", e);
        }
    }

    /**
     * This overload takes a Device and does not override Object.equals, so collections and other
     * callers that pass an Object still use identity. Only the two revision strings and the full
     * metadata are compared.
     */
    private boolean equals(Device otherDevice) {
        if (Utils.detectChangeBetweenStrings(otherDevice.getSoftwareRevision(), this.getSoftwareRevision())) {
            return false;
        }
        if (Utils.detectChangeBetweenStrings(otherDevice.getHardwareRevision(), this.getHardwareRevision())) {
            return false;
        }
        return !Utils.detectChangeBetweenJSONObjects(otherDevice.getFullMetadata(), this.getFullMetadata());
    }

    private void fixTransients() {
        writeController = new WriteController(this);
        writePendingOperations = new ArrayList<>();
        connectionMode = ConnectionMode.CONNECTION_MODE_DEFAULT;
    }

    /**
     * get the identifier from a DeviceType
     */
    static String getIdentifer(DeviceType deviceType) {
        // These codes must match the two-character serial suffixes checked in getType.
        // DEVICE_TYPE_UNKNOWN has no code.
        switch (deviceType) {
            case DEVICE_TYPE_TAYLOR:
                return "10";
            case DEVICE_TYPE_ALMERO:
                return "01";
            case DEVICE_TYPE_RALROVO:
                return "42";
            case DEVICE_TYPE_SOFTWARE:
                return "ff";
            case DEVICE_TYPE_TKL:
                return "02";
            case DEVICE_TYPE_UNKNOWN:
            default:
                return null;
        }
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    static DeviceType getType(String serialNumber) {
        // Only the last two characters decide the type, compared in lower case, so "..FF" matches
        // "ff". A serial of fewer than two characters makes substring throw.
        if (serialNumber != null) {
            String suffix = serialNumber.substring(serialNumber.length() - 2).toLowerCase();
            if (suffix.equals(getIdentifer(DeviceType.DEVICE_TYPE_TAYLOR))) {
                return DeviceType.DEVICE_TYPE_TAYLOR;
            } else if (suffix.equals(getIdentifer(DeviceType.DEVICE_TYPE_ALMERO))) {
                return DeviceType.DEVICE_TYPE_ALMERO;
            } else if (suffix.equals(getIdentifer(DeviceType.DEVICE_TYPE_RALROVO))) {
                return DeviceType.DEVICE_TYPE_RALROVO;
            } else if (suffix.equals(getIdentifer(DeviceType.DEVICE_TYPE_TKL))) {
                return DeviceType.DEVICE_TYPE_TKL;
            } else if (suffix.equals(getIdentifer(DeviceType.DEVICE_TYPE_SOFTWARE))) {
                return DeviceType.DEVICE_TYPE_SOFTWARE;
            }
        }
        return DeviceType.DEVICE_TYPE_UNKNOWN;
    }

    /**
     * Java serialization skips field initializers for transient fields. Without fixTransients,
     * writeController and writePendingOperations would be null and connectionMode unset after
     * loading from disk.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // The default fields must be read first, because the metadata step below parses the
        // restored metadataString.
        stream.defaultReadObject();

        // Recreate transients
        fixTransients();

        // A bad stored metadata string is only logged. The device still loads, keeping whatever
        // fullMetadata fixTransients left, which is null.
        try {
            updateMetadataFromMetadataString();
        } catch (JSONException e) {
            Log.e("Could not update metadata string from disk! ", e);
        }
    }

    /**
     * fullMetadata is set before the string. If the JSON is invalid, the constructor throws and
     * neither field changes. Null or empty strings clear fullMetadata.
     */
    private void setMetadataString(String metaDataString) throws JSONException {
        if (metaDataString != null && metaDataString.length() > 0) {
            setFullMetadata(new JSONObject(metaDataString));
        } else {
            setFullMetadata(null);
        }
        this.metadataString = metaDataString;
    }

    /**
     * This skips the container checks in setAutoConnect. The flag is set before connect or
     * disconnect is requested, and the device is saved in both cases.
     */
    private void unsafeSetAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        if (autoConnect) {
            SystemManager.shared().getBLEManager().connectToDevice(this, getConnectionMode());
        } else {
            SystemManager.shared().getBLEManager().disconnectFromDevice(this, "device.unsafeSetAutoConnect called");
        }
        SystemManager.shared().getDeviceManager().saveDevice(this);
    }

    boolean IsReconnecting() {
        return this.mIsReconnecting;
    }

    /**
     * Checks if the last time we attempted to read the buffers back it failed
     *
     * @return
     */
    public boolean didFailLastBufferRead() {
        return this.failedLastBufferRead;
    }

    /**
     * Returns {@link AccelerometerMode} Enum based on the value read from the Read Accelerometer Mode Descriptor
     *
     * @return {@link AccelerometerMode} Enum representation of value read from sensor
     */
    public AccelerometerMode getAccelerometerMode() {
        return this.accelerometerMode;
    }

    /**
     * Returns the current accelerometer threshold
     *
     * @return the threshold as double
     */
    public double getAccelerometerThreshold() {
        return this.accelerometerThreshold;
    }

    /**
     * Gets the battery level from the advertisement.
     *
     * @return the advertised battery level.
     */
    public int getAdvertisementBattery() {
        return advertisementBattery;
    }

    /**
     * Gets the raw humidity from the advertisement.
     *
     * @return the advertised humidity.
     */
    public double getAdvertisementRawHumidity() {
        return this.advertisementHumidity;
    }

    /**
     * Gets the temperature from the advertisement.
     *
     * @return the advertised temperature.
     */
    public double getAdvertisementTemperature() {
        return this.advertisementTemperature;
    }

    /**
     * Returns the current alert interval
     *
     * @return int representation of data read from sensor
     */
    public int getAlertInterval() {
        return this.alertInterval;
    }

    public boolean getAutoConnect() {
        return this.autoConnect;
    }

    public Callback getAutoSelectorCallback() {
        return autoSelectorCallback;
    }

    /**
     * Gets the sensor's BLE connection state
     *
     * @return {@link BLEState} Enum representation of connection state of BLE device
     */
    public BLEState getBLEState() {
        // With no sensor attached, and for any sensor state not listed, the device reports
        // disconnected.
        if (this.mSensor == null) {
            return BLEState.BLE_STATE_DISCONNECTED;
        }
        switch (this.mSensor.getState()) {
            case DISCONNECTED:
                return BLEState.BLE_STATE_DISCONNECTED;
            case CONNECTED:
                return BLEState.BLE_STATE_CONNECTED;
            case CONNECTING:
                return BLEState.BLE_STATE_CONNECTING;
            default:
                return BLEState.BLE_STATE_DISCONNECTED;
        }
    }

    public String getBLESystemID() {
        return BLESystemID;
    }

    /**
     * Gets the current BeaconState enum which represents the state of the sensor in relation to a REGION
     *
     * @return
     */
    public BeaconState getBeaconState() {
        return beaconState;
    }

    /**
     * Gets the native BluetoothDevice of the sensor
     *
     * @return
     */
    BluetoothDevice getBluetoothDevice() {
        // This assumes a sensor is attached. On a device loaded from disk, mSensor is null until
        // setSensor is called.
        return this.mSensor.getNativeDevice();
    }

    /**
     * Retrieves the current Connection mode
     *
     * @return
     */
    ConnectionMode getConnectionMode() {
        return this.connectionMode;
    }

    public AsConnectionRoutine getConnectionRoutine() {
        return connectionRoutine;
    }

    /**
     * Returns the {@link Container} object that is associated if
     * this device is registered.
     *
     * @return {@link Container} object that is associated if
     * this device is registered.
     */
    public Container getContainer() {
        return this.container;
    }

    /**
     * Retrieves the last error code sent by the sensor
     *
     * @return
     */
    public byte getErrorCode() {
        return this.errorCode;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    JSONObject getFullMetadata() {
        return fullMetadata;
    }

    /**
     * Returns the double value for the advertised high humidity limit currently
     * set within the hardware.
     *
     * @return The double value representation of the advertised humidity high limit.
     */
    public double getHardwareHumidAlarmMax() {
        return hardwareHumidAlarmMax;
    }

    /**
     * Returns the double value for the advertised low humidity limit currently
     * set in hardware.
     *
     * @return The double value representation of the advertised humidity low limit.
     */
    public double getHardwareHumidAlarmMin() {
        return hardwareHumidAlarmMin;
    }

    /**
     * Gets the hardware revision as reported by the device.
     */
    public String getHardwareRevision() {
        return hardwareRevision;
    }

    /**
     * Returns the double value representing the advertised high temperature limit
     * and currently set in hardware.
     *
     * @return The double value representation of the advertised temperature high limit.
     */
    public double getHardwareTempAlarmMax() {
        return hardwareTempAlarmMax;
    }

    /**
     * Returns the double value representing the advertised low temperature limit
     * and currently set in hardware.
     *
     * @return The double value representation of the advertised temperature low limit.
     */
    public double getHardwareTempAlarmMin() {
        return hardwareTempAlarmMin;
    }

    /**
     * Last advertisement date.
     *
     * @return the last advertisement date
     */
    public Date getLastAdvertisementDate() {
        return lastAdvertisementDate;
    }

    /**
     * Retrieves a {@link Date} object representing when sensor last connected
     *
     * @return
     */
    Date getLastConnected() {
        return lastConnected;
    }

    public Date getLastDisconnected() {
        return lastDisconnected;
    }

    long getLastErrorByteTime() {
        return mLastErrorByteTime;
    }

    /**
     * Gets the last modified date of this device.
     *
     * @return the last modified date
     */
    public Date getLastModified() {
        return lastModified;
    }

    /**
     * Gets the last update date.
     *
     * @return the last update date. Can be null.
     */
    public Date getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Gets the mac address of the device, derived from the serial number if none was set.
     *
     * @return the MAC address
     */
    public String getMACAddress() {
        // An explicitly set address takes priority. Otherwise, one is derived from the serial each
        // time, and it may be null.
        if (mMACAddress == null) {
            return this.convertSerialToMacAddress(this.getSerialNumber());
        } else {
            return mMACAddress;
        }
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    /**
     * Returns the current measurement interval
     *
     * @return int representation of data read from sensor
     */
    public int getMeasurementInterval() {
        return this.measurementInterval;
    }

    /**
     * Gets the metadata.
     *
     * @return the metadata
     */
    public JSONObject getMetadata() {
        // The JSONException raised by a missing or non-object entry for this package is swallowed,
        // and the result is null.
        String packageName = SystemManager.shared().getConfig().getContext().getPackageName();
        JSONObject myMetaData = null;
        try {
            if (getFullMetadata() != null) {
                myMetaData = getFullMetadata().getJSONObject(packageName);
            }
        } catch (JSONException e) {
        }
        return myMetaData;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public int getNumberOfConnections() {
        return numberOfConnections;
    }

    public int getRSSI() {
        return mRSSI;
    }

    Region getRegion() {
        return this.region;
    }

    /**
     * Gets the reference to the Sensor that this Device is
     * associated with
     *
     * @return Sensor that is associated with this Device
     */
    public Sensor getSensor() {
        return this.mSensor;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }

    public WriteController getWriteController() {
        return writeController;
    }

    /**
     * Returns a boolean indicating whether there is new data
     *
     * @return
     */
    public boolean hasNewData() {
        // Bit 7 of the error byte is the new-data flag. The shift sign-extends the byte, so the
        // mask keeps only the lowest bit. For example, 0x80 (-128) >> 7 is -1, and -1 & 1 is 1,
        // giving true.
        return ((this.errorCode >> 7) & 0x01) == 0x01;
    }

    void incrementNumberOfConnections() {
        numberOfConnections++;
    }

    /**
     * Checks if the device passed initialization
     *
     * @return true if the device is initialized or false otherwise
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Check if this device can be linked or has already been linked to an existing container.
     *
     * @param callback the callback to use when a response is receiving.
     */
    public void isLinkable(final Callback callback) {
        // The only effect is the registration write. The callback result tells whether linking is
        // possible.
        new ArrayList<>();

        // placeholder registration data; the write's result tells whether the device can be linked
        getWriteController().writeRegistration(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, callback);

    }

    /**
     * Proximity requires both a linked container and software version 4.0.0 or later.
     */
    public boolean isProximitySupported() {
        return this.getContainer() != null && this.isVersion4();
    }

    public boolean isReadingBuffers() {
        return readingBuffers;
    }

    /**
     * Checks if the device has a software or firmware upgrade available.
     *
     * @return always {@link DeviceUpgradeStateEnum#DEVICE_UPGRADE_STATE_NONE}
     */
    public DeviceUpgradeStateEnum isUpgradeAvailable() {

        return DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_NONE;
    }

    /**
     * Checks if this device has software version 1.0.0.
     *
     * @return true, if is version1
     */
    public boolean isVersion1() {
        // A missing or unparseable revision counts as not version 1. With prefix comparison, "1"
        // or "1.0" also count as 1.0.0.
        if (getSoftwareRevision() == null) {
            return false;
        }
        try {
            return (compareVersions(getSoftwareRevision(), "1.0.0") == 0);
        } catch (DeviceNotifyException.VersionUnknown error) {
            return false;
        }
    }

    /**
     * Checks if this device is a version 3 of the device.
     *
     * @return true, if is version3, otherwise false.
     */
    public boolean isVersion3() {
        // The range is from 3.0.0 inclusive up to 4.0.0 exclusive. An unparseable revision gives
        // false.
        if (getSoftwareRevision() == null) {
            return false;
        }
        try {
            return (compareVersions(getSoftwareRevision(), "3.0.0") >= 0 && compareVersions(getSoftwareRevision(), "4.0.0") < 0);
        } catch (DeviceNotifyException.VersionUnknown error) {
            return false;
        }
    }

    /**
     * Checks if this device is a version 4 of the device.
     *
     * @return true, if is version4, otherwise false.
     */
    public boolean isVersion4() {
        // Any revision from 4.0.0 upward qualifies, including 5.x. An unparseable revision gives
        // false.
        if (getSoftwareRevision() == null) {
            return false;
        }
        try {
            return (compareVersions(getSoftwareRevision(), "4.0.0") >= 0);
        } catch (DeviceNotifyException.VersionUnknown error) {
            return false;
        }
    }

    void resetNumberOfConnections() {
        numberOfConnections = 0;
    }

    public void saveDeviceToCloud() {
        DeviceBody body = new DeviceBody(this);
        final Device localDevice = this;
        ServiceGenerator
                .createService(DeviceService.class)
                .post(this.getSerialNumber(), body)
                .enqueue(new retrofit2.Callback<Device>() {
                    @Override
                    public void onResponse(Call<Device> call, Response<Device> response) {
                        if (response.isSuccessful()) {
                            Log.i("updated device data on the cloud");
                            Device JSONDevice = response.body();
                            // Only the server's lastModified is applied locally. All other fields
                            // in the response are ignored.
                            localDevice.setLastModified(JSONDevice.getLastModified());
                            return;
                        } else {
                            Log.e("Failed to post device to server: " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<Device> call, Throwable t) {
                        Log.e("Failed to post device to server: ", t);
                    }
                });
    }

    /**
     * Set the accelerometer mode in the Device
     *
     * @param accelerometerMode The new accelerometer mode
     */
    void setAccelerometerMode(AccelerometerMode accelerometerMode) {
        this.accelerometerMode = accelerometerMode;
    }

    /**
     * Sets the current accelerometer threshold value
     *
     * @param accelerometerThreshold The new accelerometer threshold value
     */
    void setAccelerometerThreshold(double accelerometerThreshold) {
        this.accelerometerThreshold = accelerometerThreshold;
    }

    void setAdvertisementBattery(int newValue) {
        this.advertisementBattery = newValue;
    }

    void setAdvertisementRawHumidity(double newValue) {
        this.advertisementHumidity = newValue;
    }

    void setAdvertisementTemperature(double newValue) {
        this.advertisementTemperature = newValue;
    }

    /**
     * Sets the current alert interval
     *
     * @param newValue The new alert interval
     */
    void setAlertInterval(int newValue) {
        this.alertInterval = newValue;
    }

    /**
     * Tells the BLEManager to automatically connect to this device or disconnect from this device based on the value passed.
     *
     * @param autoConnect the desired auto-connect state. If you disconnect, we do not remove
     *                    the Device from the disk. Make sure to save the Device in the
     *                    case that it is not saved.
     * @return boolean indicating whether or not the request was valid.
     */
    public boolean setAutoConnect(final boolean autoConnect) {
        // Every outcome other than a linked container with a known id returns false.
        if (SystemManager.shared().getConfig().getBLESupported()) {
            boolean requestAccepted = false;

            // The container must both be set here and still be known to the ContainerManager by
            // its identifier. Otherwise, an existing auto-connect is turned off.
            if (getContainer() != null && SystemManager.shared().getContainerManager().getContainerById(getContainer().getIdentifier()) != null) {
                if (autoConnect) {
                    unsafeSetAutoConnect(autoConnect);
                } else {
                    unsafeSetAutoConnect(autoConnect);
                }
                requestAccepted = true;
            } else if (getAutoConnect()) {
                String message = String.format(Locale.getDefault(), "AUTO_CONNECT_DEBUGGING! - Already connected to an unlinked sensor. %s returned null!! Setting autoConnect to false...", (getContainer() != null) ? "SystemManager...getContainerById()" : "Device.getContainer()");
                unsafeSetAutoConnect(false);
                StringWriter stringWriter = new StringWriter();
                // The exception is built only to put a stack trace in the log. It is never thrown.
                new Exception(message).printStackTrace(new PrintWriter(stringWriter));
                Log.e(stringWriter.toString());
                requestAccepted = false;
            } else {
                String message = String.format(Locale.getDefault(), "AUTO_CONNECT_DEBUGGING! - Attempted to autoConnect to an unlinked sensor. %s returned null!! Not connecting...", (getContainer() != null) ? "SystemManager...getContainerById()" : "Device.getContainer()");
                StringWriter stringWriter = new StringWriter();
                new Exception(message).printStackTrace(new PrintWriter(stringWriter));
                Log.e(stringWriter.toString());
                requestAccepted = false;
            }
            return requestAccepted;
        } else {
            Log.w("Tried to connect, but BLE is not supported!");
            return false;
        }
    }

    public void setAutoSelectorCallback(Callback autoSelectorCallback) {
        this.autoSelectorCallback = autoSelectorCallback;
    }

    void setBLESystemID(String uniqueId) {
        this.BLESystemID = uniqueId;
    }

    /**
     * Sets the current BeaconState enum which represents the state of the sensor in relation to a REGION
     *
     * @param beaconState
     */
    void setBeaconState(BeaconState beaconState) {
        this.beaconState = beaconState;
    }

    /**
     * Sets the Connection mode
     *
     * @param connectionMode
     */
    void setConnectionMode(ConnectionMode connectionMode) {
        this.connectionMode = connectionMode;
    }

    /**
     * Set the container which was registered with this device
     *
     * @param container Container associated to device
     */
    void setContainer(Container container) {
        this.container = container;
        // Unlinking also stops auto-connect. Because the container is now null, setAutoConnect
        // goes to its logging branches and returns false.
        if (container == null) {
            setAutoConnect(false);
        }
    }

    /**
     * Sets the current error code of the sensor
     *
     * @param errorCode
     */
    void setErrorCode(byte errorCode) {
        // The error time is recorded on every set, even when the same code arrives again.
        this.errorCode = errorCode;
        this.setLastErrorByteTime(Calendar.getInstance().getTime());
    }

    /**
     * Sets whether the last buffer read operation has failed
     *
     * @param failedLastBufferRead
     */
    public void setFailedLastBufferRead(boolean failedLastBufferRead) {
        this.failedLastBufferRead = failedLastBufferRead;
    }

    void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    void setFullMetadata(final JSONObject metadata) {
        this.fullMetadata = metadata;
    }

    /**
     * Sets the hardware humidity alarm maximum
     *
     * @param newValue the new maximum
     */
    void setHardwareHumidAlarmMax(double newValue) {
        this.hardwareHumidAlarmMax = newValue;
    }

    /**
     * Sets the hardware humidity alarm minimum
     *
     * @param newValue the new minimum
     */
    void setHardwareHumidAlarmMin(double newValue) {
        this.hardwareHumidAlarmMin = newValue;
    }

    /**
     * Sets value of hardware revision
     *
     * @param newValue value of hardware revision
     */
    void setHardwareRevision(String newValue) {
        // lastModified moves only when the value actually changes, so repeated reads of the same
        // revision do not trigger a cloud push.
        if (Utils.detectChangeBetweenStrings(newValue, hardwareRevision)) {
            setLastModified(new Date());
        }
        this.hardwareRevision = newValue;
    }

    /**
     * Sets the hardware temperature alarm maximum
     *
     * @param newValue the new maximum
     */
    void setHardwareTempAlarmMax(double newValue) {
        this.hardwareTempAlarmMax = newValue;
    }

    /**
     * Sets the hardware temperature alarm minimum
     *
     * @param newValue the new minimum
     */
    void setHardwareTempAlarmMin(double newValue) {
        this.hardwareTempAlarmMin = newValue;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    void setIsReconnecting(boolean isReconnecting) {
        this.mIsReconnecting = isReconnecting;
    }

    /**
     * Sets the date when an advertisement was received from the sensor.
     *
     * @param date The date to set.
     */
    void setLastAdvertisementDate(Date date) {
        lastAdvertisementDate = date;
    }

    /**
     * Sets a {@link Date} object
     *
     * @param date
     */
    void setLastConnected(Date date) {
        this.lastConnected = date;
    }

    void setLastDisconnected(Date date) {
        this.lastDisconnected = date;
    }

    void setLastErrorByteTime(Date date) {
        mLastErrorByteTime = date.getTime();
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Sets the last update.
     *
     * @param date the date to set as the last updated.
     */
    void setLastUpdate(Date date) {
        this.lastUpdate = date;
    }

    public void setMACAddress(String macAddress) {
        this.mMACAddress = macAddress;
    }

    /**
     * Set the manufacturer name
     *
     * @param manufacturerName
     */
    void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    /**
     * Sets the current measurement interval
     *
     * @param newValue The new measurement interval
     */
    void setMeasurementInterval(int newValue) {
        this.measurementInterval = newValue;
    }

    /**
     * Sets the meta data of this app, stored under the app's package name.
     *
     * @param metadata the meta data
     */
    public void setMetadata(final JSONObject metadata) {
        // Each app's metadata is kept under its own package name inside the shared JSON, so other
        // apps' entries are kept.
        String packageName = SystemManager.shared().getConfig().getContext().getPackageName();
        if (getFullMetadata() == null) {
            setFullMetadata(new JSONObject());
        }
        try {
            JSONObject fullMetadata = getFullMetadata();
            // A null value is stored as JSONObject.NULL, so the key stays present. getMetadata
            // then fails to read it as an object and returns null.
            fullMetadata.put(packageName, metadata == null ? JSONObject.NULL : metadata);
            setFullMetadata(fullMetadata);
            // metadataString is what gets serialized and sent, so it must be refreshed here along
            // with the parsed object.
            metadataString = getFullMetadata().toString();
            setLastModified(new Date());
        } catch (JSONException e) {
            Log.e("Could not set metadata", e);
        }
    }

    void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    void setRSSI(int RSSI) {
        this.mRSSI = RSSI;
    }

    /**
     * Allows setting the Boolean value representing whether or not an
     * attempt is being made to read buffers from the sensor
     *
     * @param readingBuffers
     */
    public void setReadingBuffers(boolean readingBuffers) {
        this.readingBuffers = readingBuffers;
    }

    void setRegion(Region region) {
        this.region = region;
    }

    /**
     * Sets BLE Sensor associated with this Device
     *
     * @param sensor The sensor that is associated with this Device
     */
    void setSensor(Sensor sensor) {
        this.mSensor = sensor;
    }

    /**
     * Sets value of current software revision
     *
     * @param newValue {@link String} value of software revision
     */
    void setSoftwareRevision(String newValue) {
        // As with the hardware revision, only a real change stamps lastModified.
        if (Utils.detectChangeBetweenStrings(newValue, softwareRevision)) {
            setLastModified(new Date());
        }
        this.softwareRevision = newValue;
    }

    /**
     * Sync the device, if it exists, it will be updated from the API
     *
     * @param callback the completion handler, called on success, or on failure with the error if
     *                 there was one
     */
    public void syncDevice(final Callback callback) {
        // Syncing requires a linked container. Without one, nothing is requested and the callback
        // fails at once.
        if (getContainer() == null) {
            if (callback != null) {
                callback.onFailure(new Exception("Device container is NULL!"));
            }
            return;
        }
        DeviceService deviceService = ServiceGenerator.createService(DeviceService.class);
        final String serial = this.getSerialNumber();
        final Device localDevice = this;
        deviceService.get(this.getSerialNumber())
                .enqueue(new retrofit2.Callback<Device>() {
                    @Override
                    public void onResponse(Call<Device> call, Response<Device> response) {
                        if (response.isSuccessful()) {
                            // The body is assumed to be non-null on success.
                            Device serverDevice = response.body();
                            try {
                                serverDevice.updateMetadataFromMetadataString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A server copy with no lastModified is treated as never saved. On the
                            // first sync the server metadata is first adopted locally, and then
                            // the local device is pushed.
                            if (serverDevice.getLastModified() == null) {
                                if (!localDevice.syncedForFirstTime) {
                                    try {
                                        localDevice.metadataString = serverDevice.metadataString;
                                        localDevice.updateMetadataFromMetadataString();
                                    } catch (JSONException e) {
                                    }
                                }
                                localDevice.saveDeviceToCloud();
                            } else if (localDevice.equals(serverDevice)) {
                                // devices are equal, so don't send any updates
                                setLastModified(serverDevice.getLastModified());
                            } else if ((localDevice.getLastModified() == null || localDevice.getLastModified().before(serverDevice.getLastModified()))) {
                                copyFromDevice(serverDevice);
                            } else {
                                if (!localDevice.syncedForFirstTime) {
                                    try {
                                        localDevice.metadataString = serverDevice.metadataString;
                                        localDevice.updateMetadataFromMetadataString();
                                    } catch (JSONException e) {
                                    }
                                }
                                localDevice.saveDeviceToCloud();
                            }
                            // This is set on every successful response, so the first-sync metadata
                            // adoption happens at most once per object. It is serialized, so it
                            // survives restarts.
                            localDevice.syncedForFirstTime = true;
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            Log.e("Failed to get device from server: " + serial + " " + response.message());
                            if (callback != null) {
                                // An HTTP error reaches the callback with a null throwable. A
                                // network failure passes the real one.
                                callback.onFailure(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Device> call, Throwable t) {
                        Log.e("Failed to get device from server: " + serial + " ", t);
                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }
                });
    }

    @Override
    public String toString() {
        // getType is never null, so name() is safe to call here. The software revision may print
        // as "null".
        return getSerialNumber() + " [" + getSoftwareRevision() + ", " + getType().name() + "]";
    }

    void touch() {
        setLastUpdate(new Date());
    }

    void updateMetadataFromMetadataString() throws JSONException {
        setMetadataString(metadataString);
    }

    /**
     * This returns the threshold constant itself, not a reading from the device.
     */
    private int getCurrentBatteryLevel() {
        return MIN_BATTERY_LEVEL_FOR_UPGRADE;
    }

    public String isReadyForUpgrade() {
        return "OTAU IS DISABLED";
    }


    enum ConnectionMode {
        CONNECTION_MODE_DEFAULT,
        CONNECTION_MODE_REGISTRATION,
        CONNECTION_MODE_OTAU;
    }

    /**
     * Enum representing the device type.
     */
    public enum DeviceType {
        /** The device type for an unknown device, whose serial number has no known suffix. */
        DEVICE_TYPE_UNKNOWN,
        /** The device type for a software simulation device. */
        DEVICE_TYPE_SOFTWARE,
        DEVICE_TYPE_TAYLOR,
        DEVICE_TYPE_ALMERO,
        DEVICE_TYPE_TKL,
        DEVICE_TYPE_RALROVO,
    }

    /**
     * Represents any possible AccelerometerMode value
     */
    public enum AccelerometerMode {
        ACCELEROMETER_MODE_OFF,
        ACCELEROMETER_MODE_ACTIVITY_AND_GFORCE,
        ACCELEROMETER_MODE_ACTIVITY_ONLY
    }

    /**
     * Represents any possible BluetoothLE state value
     */
    public enum BLEState {
        BLE_STATE_DISCONNECTED,
        BLE_STATE_CONNECTING,
        BLE_STATE_CONNECTED
    }

    public enum BeaconState {
        BEACON_STATE_UNKNOWN,
        BEACON_STATE_INSIDE,
        BEACON_STATE_OUTSIDE
    }

    public enum DeviceUpgradeStateEnum {
        DEVICE_UPGRADE_STATE_NONE,
        DEVICE_UPGRADE_STATE_AVAILABLE,
        DEVICE_UPGRADE_STATE_REQUIRED
    }
}
