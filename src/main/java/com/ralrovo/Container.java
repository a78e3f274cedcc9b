package com.ralrovo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralrovo.database.Tag;
import com.ralrovo.exception.CloudException;
import com.ralrovo.exception.ContainerException;
import com.ralrovo.exception.DeviceNotReadyForUpgradeException;
import com.google.gson.annotations.SerializedName;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.sensor.Sensor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base container class to manage a concept of a sensor, implemented by a
 * combination of (0 - many) real sensors. Its name, type, per-application
 * metadata and image are synced with the cloud.
 */
public final class Container implements Serializable {
    private static final long serialVersionUID = 1 << 28;
    private static final int INTERNAL_VERSION_ID = 0;

    @SerializedName("name")
    private String name = null;

    @SerializedName("contents")
    private String metadataString = null;
    private transient JSONObject fullMetadata = null;
    @SerializedName("containerId")
    private String identifier = null;
    @SerializedName("containerType")
    private String containerType = null;
    @SerializedName("ownerUsername")
    private String ownerUsernameWithTag = null;
    @SerializedName("lastModified")
    private Date lastSynced = null;
    @SerializedName("avatarLink")
    private String imageURL = null;
    @SerializedName("avatarLastModified")
    private Date imageLastSynced = null;
    private transient Bitmap image;
    private transient Tag tag;
    private boolean isUpdating;
    private transient Device device = null;
    @SerializedName("linkedDevices")
    private List<String> linkedDeviceSerialNumbers = null;
    private String linkedDeviceSerialNumber = null;
    private List<DataPoint.BatteryDataPoint> batteryData = new ArrayList<>();
    private List<DataPoint.EnvironmentalDataPoint> environmentalData = new ArrayList<>();
    private List<DataPoint.ConnectionDataPoint> connectionData = new ArrayList<>();
    private List<DataPoint.AccelerometerDataPoint> accelerometerData = new ArrayList<>();
    private List<DataPoint.MovingActivityDataPoint> movingActivityData = new ArrayList<>();
    private List<DataPoint.ErrorCodeDataPoint> errorCodeData = new ArrayList<>();
    private List<DataPoint.PIODataPoint> PIOData = new ArrayList<>();
    private List<DataPoint.AIODataPoint> AIOData = new ArrayList<>();
    private transient PagingController pagingController = new PagingController(this);
    private transient AveragingController averagingController = new AveragingController(this);
    private transient LinkingController linkingController = new LinkingController(this);
    @SerializedName("appName")
    private String creator = null;

    /**
     * Not read anywhere in this class.
     */
    private transient Thread memberThread = new Thread();

    private boolean equalsImage(Object obj)
    {
        if (!(obj instanceof Container)) {
            return false;
        }

        Container container = (Container) obj;
        if (Utils.detectChangeBetweenDates(container.getImageLastSynced(), getImageLastSynced()))
            return false;
        return true;
    }

    /**
     * Transient fields are not restored by default deserialization, so the controllers, parsed
     * metadata and device link are rebuilt here from the saved fields.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();

        pagingController = new PagingController(this);
        averagingController = new AveragingController(this);
        linkingController = new LinkingController(this);
        try {
            // Only the raw string is persisted; it is parsed again here, and a parse failure is
            // logged while loading continues.
            updateMetadataFromMetadataString();
        } catch (JSONException e) {
            Log.e("Could not update metadata string from disk! ",e);
        }
        restoreDeviceLink();

    }

    /**
     * Get the serial number of the device linked with this container
     *
     * @return serial number of the device linked with this container
     */
    public String getLinkedDeviceSerialNumber() {
        return linkedDeviceSerialNumber;
    }

    /**
     * Validate that the container creator matches the current application.
     * Containers with a missing or empty creator are also accepted, as are
     * all containers when running in the framework or humiditrak packages.
     *
     * @return a boolean value indicating whether or not the current application
     *         has the authorization to access this container
     */
    boolean isCompatible() {
        // The package name of the running app is what containers are checked against.
        String appContext = SystemManager.shared().getConfig().getContext().getPackageName();
        return (appContext.equals("com.acoustic_stream.as_android_framework")  ||
                appContext.equals("com.ralrovo.humiditrak")   ) ||
                getCreator() == null || getCreator().length() == 0 ||
                getCreator().equals(appContext);
    }

    /**
     * Edits a copy of this app's section only; setMetadata then stores it and triggers a sync.
     */
    private void removeMetadataKey(String key) {
        JSONObject metadata = getMetadata();
        if (metadata == null)
            return;
        try {
            metadata.remove(key);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        setMetadata(metadata);
    }

    private void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Stores the raw metadata string and parses it into the full metadata object
     */
    private void setMetadataString(String metadataString) throws JSONException {
        // Null or empty input clears the parsed metadata instead of being parsed as JSON.
        if (metadataString == null || metadataString.length() <= 0)
            setFullMetadata(null);
        else
            setFullMetadata(new JSONObject(metadataString));
        this.metadataString = metadataString;
    }

    /**
     * Starts a delayed cloud sync unless one is already pending
     */
    synchronized private void syncUserDataIfNeeded() {
        Log.i("syncUserDataIfNeeded.isUpdating = "+isUpdating,true);

        // A sync is already queued; this change will ride along with it because the sync reads the
        // container's current state when it runs.
        if (isUpdating)
            return;
        isUpdating = true;

        SystemManager.shared().getCloud().getSyncManager().syncDelayed(new Callback() {
            @Override
            public void onSuccess() {
                // The flag is cleared only on success; this callback has no failure override here,
                // so if the sync never succeeds, later edits skip scheduling a new sync until it
                // does.
                isUpdating = false;
                Log.i("syncUserDataIfNeeded.isUpdating = " + isUpdating, true);
            }
        });
    }

    private void updateFromServerContainer(Container c) {
        setLastSynced(c.getLastSynced());
        this.name = c.getName();
        this.containerType = c.getContainerType();
        try {
            // Bad JSON from the server leaves this app's metadata as an empty object instead of
            // failing the whole update.
            setMetadataString(c.metadataString);
        } catch (JSONException je) {
            setMetadata(null);
        }
        // Exactly one linked serial is accepted; several are only logged and the current link is
        // kept as is.
        if (c.linkedDeviceSerialNumbers != null &&
            c.linkedDeviceSerialNumbers.size() != 0)
        {
            if (c.linkedDeviceSerialNumbers.size() == 1)
            {
                String serialNumber = c.linkedDeviceSerialNumbers.get(0);
                if (Utils.detectChangeBetweenStrings(getLinkedDeviceSerialNumber(), serialNumber))
                {
                    setLinkedDeviceSerialNumber(serialNumber);
                    // restoreDeviceLink always leaves a device set for a non-null serial, creating
                    // one if the device manager has none, so device is non-null below.
                    restoreDeviceLink();
                    BLEManager ble = SystemManager.shared().getBLEManager();
                    // A newly created device has no sensor yet; it is bound to the BLE sensor with
                    // the same serial and set to reconnect on its own.
                    if (device.getSensor() == null && ble != null) {
                        Sensor sensor = ble.getSensorFromSerialNumber(device.getSerialNumber());
                        device.setSensor(sensor);
                        device.setAutoConnect(true);
                    }
                }
            }
            else
            {
                Log.i("CRITICAL ERROR: Container " + getIdentifier() + " has multiple devices linked");
            }
        }
        else if (getDevice() != null || getLinkedDeviceSerialNumber() != null)
        {
            // getDevice can be null here when only the serial is set.
            getDevice().setAutoConnect(false);
            unsafeSetLink(null);
        }
    }

    private void updateImageFromServerContainer(Container c) {
        setImageLastSynced(c.getImageLastSynced());
        setImageURL(c.getImageURL());
    }

    /**
     * Keys are written under this app's section, which is created when absent.
     */
    private void writeMetadata(String key, Object value) {
        JSONObject metadata = getMetadata();
        if (metadata == null)
            metadata = new JSONObject();
        try {
            // The app section is written back through setMetadata, so each write stamps a new
            // modified time and schedules a sync.
            metadata.put(key, value);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        setMetadata(metadata);
    }

    void addAccelerometerDataPoint(DataPoint.AccelerometerDataPoint accelerometerDataPoint)
    {
        accelerometerData.add(accelerometerDataPoint);
    }

    void addBatteryPoint(DataPoint.BatteryDataPoint batteryDataPoint)
    {
        batteryData.add(batteryDataPoint);
    }

    void addConnectionDataPoint(DataPoint.ConnectionDataPoint connectionDataPoint)
    {
        connectionData.add(connectionDataPoint);
    }

    void addEnvironmentalDataPoint(DataPoint.EnvironmentalDataPoint environmentalDataPoint)
    {
        environmentalData.add(environmentalDataPoint);
    }

    void addErrorCodeDataPoint(DataPoint.ErrorCodeDataPoint errorCodeDataPoint)
    {
        errorCodeData.add(errorCodeDataPoint);
    }

    void addMovingActivityDataPoint(DataPoint.MovingActivityDataPoint movingActivityDataPoint)
    {
        movingActivityData.add(movingActivityDataPoint);
    }

    public void beginSensorUpgrade(ClientCallback callback ) throws DeviceNotReadyForUpgradeException {
        callback.onFailure(new Throwable(), "Not implemented!" );
    }

    boolean deleteImage() {
        File fileToDelete = getImagePath();
        return fileToDelete.delete();
    }

    /**
     * Overload, not an override of Object.equals: it compares name, type, metadata and the device
     * link, but not identifier, images or sensor data.
     */
    boolean equals(Container container)
    {
        if (Utils.detectChangeBetweenStrings(container.getName(), getName()))
            return false;
        if (Utils.detectChangeBetweenStrings(container.getContainerType(), getContainerType()))
            return false;

        if (Utils.detectChangeBetweenJSONObjects(container.getFullMetadata(), getFullMetadata()))
            return false;
        // Both the parsed and raw metadata are compared, so a difference in formatting alone also
        // counts as a change.
        if (Utils.detectChangeBetweenStrings(container.metadataString, metadataString))
            return false;

        if (container.linkedDeviceSerialNumbers != null &&
                container.linkedDeviceSerialNumbers.size() != 0)
        {
            if (container.linkedDeviceSerialNumbers.size() == 1)
            {
                String linkedDeviceSerialNumber = container.linkedDeviceSerialNumbers.get(0);
                if (Utils.detectChangeBetweenStrings(getLinkedDeviceSerialNumber(), linkedDeviceSerialNumber))
                {
                    return false;
                }
            }
            else
            {
                Log.i("CRITICAL ERROR: Container " + getIdentifier() + " has multiple devices linked");
            }
        }
        else
        {
            // The other side lists no device, so any local link counts as a difference.
            if (getDevice() != null || getLinkedDeviceSerialNumber() != null)
                return false;
        }

        return true;
    }

    /**
     * Return a thread-safe copy of the AIO data for this container
     * @return a copy of this container's AIO data
     */
    public List<DataPoint.AIODataPoint> getAIOData() { return new CopyOnWriteArrayList<>(AIOData); }

    /**
     * Return a thread-safe copy of the Accelerometer data for this container
     * @return a copy of this container's Accelerometer data
     */
    public List<DataPoint.AccelerometerDataPoint> getAccelerometerData() { return new CopyOnWriteArrayList<>(accelerometerData); }

    /**
     * Return this container's AveragingController, which provides
     * summarization functionality. See AveragingController for more information
     *
     * @return instance of the container's averaging controller
     */
    public AveragingController getAveragingController() { return averagingController; }

    /**
     * Return a thread-safe copy of the BatteryPoint data for this container
     * @return a copy of this container's BatteryPoint data
     */
    public List<DataPoint.BatteryDataPoint> getBatteryData() { return new CopyOnWriteArrayList<>(batteryData); }

    /**
     * Return the ConnectionPoint data for this container
     * @return this container's ConnectionPoint data list itself, not a copy
     */
    public List<DataPoint.ConnectionDataPoint> getConnectionData() { return connectionData; }

    /**
     * Get the type of this container.
     *
     * @return a string representing this container's type
     */
    public String getContainerType() { return containerType; }

    /**
     * Get the package name of the application that created the container
     *
     * @return a String representing the creator of the container
     */
    String getCreator() { return creator; }

    /**
     * Get the device linked with this container
     *
     * @return a Device representing the BLE device linked to this container
     */
    public Device getDevice() {
        return device;
    }

    /**
     * Return a thread-safe copy of the Environmental data for this container
     * @return a copy of this container's Environmental data
     */
    public List<DataPoint.EnvironmentalDataPoint> getEnvironmentalData() { if (environmentalData == null) environmentalData = new ArrayList<>(); return new CopyOnWriteArrayList<>(environmentalData); }

    /**
     * Return a thread-safe copy of the Error Code data for this container
     * @return a copy of this container's Error Code data
     */
    public List<DataPoint.ErrorCodeDataPoint> getErrorCodeData() { return new CopyOnWriteArrayList<>(errorCodeData); }

    /**
     * Get the entire metadata object for this container, organized by apps
     *
     * @return a JSONObject of the entire metadata of this container
     */
    JSONObject getFullMetadata() {
        return fullMetadata;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    /**
     * Return the latest image that was successfully assigned to this container
     *
     * @return a Bitmap object converted from the image data
     */
    public Bitmap getImage() {
        return image;
    }

    void getImageFromServer(Callback callback)
    {
        if (getImageURL() == null) {
            if (callback != null)
                callback.onFailure(new CloudException.ImageURLMissing(null));
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(getImageURL()).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("request failed: " + e.getMessage());
                // A failed download clears the date so the image is seen as changed on the next
                // sync.
                setImageLastSynced(null);
                if (callback != null) {
                    callback.onFailure(new CloudException.Unknown(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean success = response.isSuccessful();
                if (success) {
                    InputStream is = response.body().byteStream();
                    // A body that cannot be decoded gives a null bitmap; saveImage then writes
                    // nothing and still succeeds.
                    unsafeSetImage(BitmapFactory.decodeStream(is));
                    saveImage();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(new CloudException.Unknown(null));
                    }
                }
            }
        });
    }

    Date getImageLastSynced() { return imageLastSynced; }

    /**
     * Images are stored per container as <identifier>.png in the hidden documents directory.
     */
    File getImagePath()
    {
        File directory = SystemManager.applicationHiddenDocumentsDirectory();
        String name = getIdentifier() + ".png";
        return new File(directory, name);
    }

    String getImageURL()
    {
        return imageURL;
    }

    /**
     * Get the last time stored in the cloud that represents when the container
     * was updated
     * @return A date object equivalent to the lastModified field on the cloud
     */
    public Date getLastSynced() {
        return lastSynced;
    }

    /**
     * Returns the linking controller object associated with this container.
     * @return The linking controller of this container
     */
    public LinkingController getLinkingController() { return linkingController; }

    /**
     * Returns a JSONObject representing the metadata stored in this container,
     * under the specific application's name. Will not allow reading metadata
     * from any other application by design.
     *
     * @return the metadata connected to this container and application
     */
    public JSONObject getMetadata()
    {
        // Metadata is grouped by package name at the top level; only this app's object is
        // returned, or null when it is absent or not an object.
        String appName = SystemManager.shared().getConfig().getContext().getPackageName();
        JSONObject metadata = null;
        try {
            if (getFullMetadata() != null) {
                metadata = getFullMetadata().getJSONObject(appName);
            }
        } catch (JSONException je) {
        }
        return metadata;
    }

    public double getMetadataDouble(String key, double defaultValue) {
        JSONObject metadata = getMetadata();
        if (metadata != null && metadata.has(key)) {
            try {
                return metadata.getDouble(key);
            }
            catch (JSONException je) {
            }
        }
        return defaultValue;
    }

    /**
     * Values of another type that cannot be converted give the default instead of an error.
     */
    public int getMetadataInt(String hysteresisKey, int defaultValue) {
        JSONObject metadata = getMetadata();
        if (metadata != null && metadata.has(hysteresisKey)) {
            try {
                return metadata.getInt(hysteresisKey);
            }
            catch (JSONException je) {
            }
        }
        return defaultValue;
    }

    public String getMetadataString(String key, String defaultValue) {
        JSONObject metadata = getMetadata();
        if (metadata != null && metadata.has(key)) {
            try {
                return metadata.getString(key);
            }
            catch (JSONException je) {
            }
        }
        return defaultValue;
    }

    /**
     * Get the Moving Activity data for this container
     * @return a copy of this container's Moving Activity data
     */
    public List<DataPoint.MovingActivityDataPoint> getMovingActivityData() { return new CopyOnWriteArrayList<>(movingActivityData); }

    /**
     * Get the friendly name of the container
     *
     * @return name of the container as displayed
     */
    public String getName() { return name; }

    /**
     * Get the username of the container Note: This method pulls only the parts
     * to the left of the unique tag
     *
     * @return owner username minus tag
     */
    public String getOwnerUsername() {
        String tag = SystemManager.shared().getConfig().getAccountTag();
        // The last occurrence of the account tag is cut off, so a name that contains the tag
        // earlier keeps that part; a null owner name throws here.
        int tagStart = getOwnerUsernameWithTag().lastIndexOf(tag);
        if (tagStart != -1)
            return getOwnerUsernameWithTag().substring(0, tagStart);
        else
            return getOwnerUsernameWithTag();
    }

    String getOwnerUsernameWithTag()
    {
        return ownerUsernameWithTag;
    }

    /**
     * Get the PIO data for this container
     * @return a copy of this container's PIO data
     */
    public List<DataPoint.PIODataPoint> getPIOData() { return new CopyOnWriteArrayList<>(PIOData); }

    /**
     * Return this container's PagingController, which provides paging
     * functionality. See PagingController for more information
     *
     * @return instance of the container's paging controller
     */
    public PagingController getPagingController() {
        return pagingController;
    }

    /**
     * Returns the tag associated with this container
     * @return container's tag
     */
    public Tag getTag() { return tag; }

    /**
     * Handler for an Over The Air Update deep link. Does nothing.
     *
     * @param deviceName
     *            The name of the device to be recovered, as indicated by the
     *            deep link string
     * @param macAddr
     *            The MAC address of the device to be recovered, as indicated by
     *            the deep link string
     */
    public void handleOTAUDeepLinkRecovery(String deviceName, String macAddr) {
    }

    public boolean inOverTheAirUpgradeMode() {
        return false;
    }

    /**
     * Loads this container's image from disk
     */
    boolean loadImage() {
        boolean success = false;
        try {
            // Any failure, such as a missing file, returns false instead of throwing.
            FileInputStream stream = new FileInputStream(getImagePath());
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            unsafeSetImage(bitmap);
            if (bitmap != null)
                success = true;
            stream.close();
        }
        catch (Exception ex) {
        }
        return success;
    }

    void postImage(Callback callback)
    {
        // The parsed type is not used; the body below parses it again.
        MediaType.parse("image/png");
        OkHttpClient client = new OkHttpClient();
        byte[] data = null;
        if (getImage() != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            getImage().compress(Bitmap.CompressFormat.PNG, 100, stream);
            data = stream.toByteArray();
        }
        // With no image an empty PNG part is still posted.
        if (data == null)
            data = new byte[0];

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), data);

        String contentDisposition = "form-data; name=\"avatar\"; filename=";
        contentDisposition += "\"" + UUID.randomUUID().toString() + ".png\"";
        // size carries the byte count of the PNG, e.g. 2048 bytes gives size="2048".
        contentDisposition += "; size=\"" + data.length + "\"";
        Headers requestHeaders = new Headers.Builder().set("Content-Disposition", contentDisposition).build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(requestHeaders, fileBody).build();

        OAuth2Credential cred = SystemManager.shared().getCloud().getUser().getCredential();

        final Container finalContainer = this;

        client.newCall(new Request.Builder()
                .header("Authorization", cred.getTokenType() + " " + cred.getAccessToken())
                .header("Accept", "*/*")
                .url(ServiceGenerator.getBaseURL() + "containers/" + getIdentifier() +  "/avatar")
                .post(requestBody)
                .build()
        ).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(new CloudException.Unknown(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure(new CloudException.Unknown(new Throwable(response.message())));
                    }
                    return;
                }
                String json = response.body().string();

                JSONException je = null;
                JSONObject containerJSON = null;
                try {
                    containerJSON = new JSONObject(json);
                } catch (JSONException jsonException) {
                    je = jsonException;
                }
                if (containerJSON == null) {
                    if (callback != null) {
                        callback.onFailure(new CloudException.Unknown(je));
                    }
                    return;
                }
                Date lastModified = null;
                try {
                    // The server's avatar timestamp becomes the local image date so the next sync
                    // sees the two as equal.
                    String lastModifiedString = (String)containerJSON.get("avatarLastModified");
                    ISODateAdapter adapter = new ISODateAdapter();
                    lastModified = adapter.deserializeToDate(lastModifiedString);
                }
                catch (JSONException jsonException) {
                    je = jsonException;
                }
                if (lastModified == null) {
                    if (callback != null) {
                        callback.onFailure(new CloudException.Unknown(je));
                    }
                    return;
                }
                setImageLastSynced(lastModified);
                // Saved only after the server confirms, so the stored date matches the server's.
                SystemManager.shared().getContainerManager().saveContainer(finalContainer);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    void restoreDeviceLink()
    {
        // Every device whose serial matches is linked in turn, so the last match wins.
        if (getLinkedDeviceSerialNumber() != null) {
            List<Device> devices = SystemManager.shared().getDeviceManager().getDevices();
            for (Device device : devices) {
                if (device.getSerialNumber().equals(getLinkedDeviceSerialNumber()))
                    unsafeSetLink(device);
            }
        }
        // No known device has this serial, so one is created and registered to keep the link
        // usable before the sensor is found.
        if (getDevice() == null && getLinkedDeviceSerialNumber() != null) {
            Device device = new Device(getLinkedDeviceSerialNumber());
            SystemManager.shared().getDeviceManager().addDevice(device);
            unsafeSetLink(device);
        }
    }

    boolean saveImage()
    {
        // Having nothing to save counts as success.
        if (getImage() == null)
            return true;

        try {
            FileOutputStream out = new FileOutputStream(getImagePath());
            getImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        catch (Exception ex) {
            return false;
        }
        return true;
    }

    void setAIOData(List<DataPoint.AIODataPoint> AIOData) {
        this.AIOData = AIOData;
    }

    void setAccelerometerData(List<DataPoint.AccelerometerDataPoint> accelerometerData)
    {
        this.accelerometerData = accelerometerData;
    }

    void setBatteryData(List<DataPoint.BatteryDataPoint> batteryData)
    {
        this.batteryData = batteryData;
    }

    void setConnectionData(List<DataPoint.ConnectionDataPoint> connectionData)
    {
        this.connectionData = connectionData;
    }

    /**
     * Mutator function to set the type of this container.
     *
     * @param containerType a string representing this container's container type
     */
    public void setContainerType(String containerType) {
        this.containerType = containerType;
        setLastSynced(new Date());
        syncUserDataIfNeeded();
    }

    /**
     * Mutator function used to set the creator of the container
     */
    void setCreator(String creator) {
        this.creator = creator;
    }

    void setEnvironmentalData(List<DataPoint.EnvironmentalDataPoint> environmentalData)
    {
        this.environmentalData = environmentalData;
    }

    void setErrorCodeData(List<DataPoint.ErrorCodeDataPoint> errorCodeData)
    {
        this.errorCodeData = errorCodeData;
    }

    void setFullMetadata(JSONObject metadata) {
        this.fullMetadata = metadata;
    }

    void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
    /**
     * Mutator function to set the image of the container
     */
    public void setImage(Bitmap image) {
        // Null is refused, so an image cannot be cleared through this method.
        if (image == null) {
            Log.i("********* Container.setImage(image) ABORTING! Image parameter was null!! ****************");
            return;
        }
        unsafeSetImage(image);
        saveImage();
        // The image date moves forward so the next sync treats the local image as newer and
        // uploads it.
        setImageLastSynced(new Date());
    }

    void setImageLastSynced(Date date)
    {
        imageLastSynced = date;
    }

    void setImageURL(String URL)
    {
        imageURL = URL;
    }

    void setLastSynced(Date lastSynced)
    {
        this.lastSynced = lastSynced;
    }

    void setLinkedDeviceSerialNumber(String linkedDeviceSerialNumber)
    {
        this.linkedDeviceSerialNumber = linkedDeviceSerialNumber;
    }

    /**
     * bulk setter - CAREFUL HERE
     */
    public void setMetadata(JSONObject metadata) {
        // Replaces only this app's section of the full metadata; other apps' sections are kept.
        // Null stores an empty object.
        String appName = SystemManager.shared().getConfig().getContext().getPackageName();
        if (getFullMetadata() == null)
            setFullMetadata(new JSONObject());
        try {
            JSONObject appMeta = getFullMetadata();
            appMeta.put(appName, metadata == null ? new JSONObject() : metadata);
            setFullMetadata(appMeta);
            // The raw string is rebuilt so the serialized and synced form matches the parsed
            // metadata.
            metadataString = getFullMetadata().toString();
            // A new local modified time makes the next sync treat this copy as newer than the
            // server's.
            setLastSynced(new Date());
            syncUserDataIfNeeded();
        } catch (JSONException e) {
            Log.e("Could not set metadata",e);
        }
    }

    void setMovingActivityData(List<DataPoint.MovingActivityDataPoint> movingActivityData)
    {
        this.movingActivityData = movingActivityData;
    }

    /**
     * Mutator function to set the name of this container.
     *
     * @param name a string representing this container's name
     */
    public void setName(String name) {
        this.name = name;
        setLastSynced(new Date());
        syncUserDataIfNeeded();
    }

    void setOwnerUsernameWithTag(String ownerUsernameWithTag) {
        this.ownerUsernameWithTag = ownerUsernameWithTag;
    }

    void setPIOData(List<DataPoint.PIODataPoint> PIOData) {
        this.PIOData = PIOData;
    }

    /**
     * Mutator function to set the tag associated with this container
     * @param tag container's tag
     */
    public void setTag(Tag tag) { this.tag = tag; }

    boolean syncFromServerContainer(Container serverContainer)
    {
        boolean needsUpdate = false;
        // The server copy is matched by identifier; a different id leaves this container untouched
        // and reports no update.
        if (getIdentifier().equals(serverContainer.getIdentifier())) {
            // Content is the same, so only the server timestamp is adopted, keeping both sides
            // agreeing on the last-modified time.
            if (equals(serverContainer))
            {
                setLastSynced(serverContainer.getLastSynced());
            }
            else if (getLastSynced() != null && serverContainer.getLastSynced() != null &&
                     getLastSynced().compareTo(serverContainer.getLastSynced()) > 0)
            {
                // The local copy is newer than the server's, so it is pushed up; when either date
                // is null this branch is skipped and the server copy wins below.
                ContainerBody containerBody = new ContainerBody(this);
                retrofit2.Call<Container> containerCall = ServiceGenerator.createService(
                        ContainerService.class).post(getIdentifier(), containerBody);
                containerCall.enqueue(new retrofit2.Callback<Container>() {
                    @Override
                    public void onFailure(retrofit2.Call<Container> call, Throwable t) {
                        Log.e("Failed to post container to server: ", t);
                    }
                    @Override
                    public void onResponse(retrofit2.Call<Container> call, retrofit2.Response<Container> response) {
                        if (response.isSuccessful()) {
                            Log.i("Post success");
                            // The server's own lastModified replaces the local one so the next
                            // comparison does not see the local copy as newer again.
                            setLastSynced(response.body().getLastSynced());
                        } else {
                            Log.e("Failed to post container to server: " + response.message());
                        }
                    }
                });
            }
            else
            {
                // Server is newer or dates are missing: local fields are overwritten and the
                // caller is told an update happened.
                updateFromServerContainer(serverContainer);
                needsUpdate = true;
            }
        }
        return needsUpdate;
    }

    boolean syncImageViewFromServerContainer(Container serverContainer, Callback callback)
    {
        boolean needsUpdate = false;
        if (getIdentifier().equals(serverContainer.getIdentifier())) {
            // A missing avatar link on the server means the local image is uploaded; with no local
            // image an empty body is posted.
            if (serverContainer.getImageURL() == null) {
                Log.i("Container image missing on server - posting now");
                postImage(new Callback() {
                    @Override
                    public void onFailure(Throwable t) {
                        Log.e("Failed to post container image",t);
                    }
                    @Override
                    public void onSuccess() {
                        Log.i("Posted container image");
                    }
                });
                return true;
            }
            // Images compare equal when their sync dates match, without looking at pixels.
            if (equalsImage(serverContainer)) {
                setImageLastSynced(serverContainer.getImageLastSynced());
            } else if (getImageLastSynced() != null && serverContainer.getImageLastSynced() != null &&
                       getImageLastSynced().compareTo(serverContainer.getImageLastSynced()) > 0) {
                postImage(new Callback() {
                    @Override
                    public void onFailure(Throwable t) {
                        Log.e("Failed to container image",t);
                    }
                    @Override
                    public void onSuccess() {
                    }
                });
            } else {
                // The URL and date are taken from the server first so the download fetches the new
                // avatar.
                updateImageFromServerContainer(serverContainer);
                getImageFromServer(new Callback() {
                    @Override
                    public void onFailure(Throwable t) {
                        Log.e("Problem getting container image data",t);
                        // Clearing the date makes the next sync see a change and try the download
                        // again.
                        setImageLastSynced(null);
                        if (callback != null)
                            callback.onFailure(t);
                    }
                    @Override
                    public void onSuccess() {
                        if (callback != null)
                            callback.onSuccess();
                    }
                });
                needsUpdate = true;
            }
        }
        return needsUpdate;
    }

    void unsafeSetImage(Bitmap image)
    {
        this.image = image;
    }

    /**
     * Linking also starts location monitoring; unlinking stops it, turns off auto-connect and
     * clears both sides of the device link.
     */
    void unsafeSetLink(Device d) {
        if (d != null) {
            setLinkedDeviceSerialNumber(d.getSerialNumber());
            setDevice(d);
            d.setContainer(this);
            SystemManager.shared().getLocationManager().startMonitoringDevice(d);
        }
        else {
            if (getDevice() != null) {
                getDevice().setAutoConnect(false);
                SystemManager.shared().getLocationManager().stopMonitoringDevice(getDevice());
                getDevice().setContainer(null);
            }
            setDevice(null);
            setLinkedDeviceSerialNumber(null);
        }
    }

    void updateMetadataFromMetadataString() throws JSONException
    {
        setMetadataString(metadataString);
    }

    /**
     * Copies a server container: identity, owner and creator are taken directly, and the rest goes
     * through the same path used for server updates.
     */
    Container(Container c) {
        setIdentifier(c.getIdentifier());
        setOwnerUsernameWithTag(c.getOwnerUsernameWithTag());
        setCreator(c.creator);
        updateFromServerContainer(c);
    }

    /**
     * A new container needs a signed-in user; it gets a random UUID identifier and the current app
     * as creator.
     */
    public Container() throws ContainerException.UserLoggedOut {
        setOwnerUsernameWithTag(SystemManager.shared().getCloud().getUser().getUsernameWithTag());
        if (getOwnerUsernameWithTag() == null) {
            // No owner name means nobody is signed in, so the container is not created.
            throw new ContainerException.UserLoggedOut(null);
        }
        setIdentifier(UUID.randomUUID().toString());
        setCreator(SystemManager.shared().getConfig().getContext().getPackageName());
    }

}
