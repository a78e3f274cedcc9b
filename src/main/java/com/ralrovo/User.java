/*
 * Models the signed-in account both as a Gson-mapped server record and as a Java-serialized local
 * copy, and drives two-way sync with the server. sync fetches the server record and rebuilds its
 * parsed metadata. syncFromServerUser then compares the user-editable fields and, using the
 * lastSynced timestamps, either adopts the server values or posts the local ones.
 * syncImageViewFromServerUser does the same for the avatar, using imageLastSynced, postImage and
 * getImageFromServer. Public setters for edited fields stamp lastSynced with the current time, so
 * the newer side wins the next sync. Other methods register this device as a push hub and check
 * over-the-air update eligibility from a file downloaded from S3.
 */
package com.ralrovo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.ralrovo.exception.CloudException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.annotations.SerializedName;

import io.ralrovo.logger.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Java-serialized for local storage. Transient fields (the bitmap, the S3 objects and the parsed
 * metadata) are not written. readObject rebuilds fullMetadata, and the other transient fields
 * start null after reading.
 */
public final class User implements Serializable {

    /**
     * Objects stored under a different value fail to deserialize with InvalidClassException, so
     * changing this makes stored users unreadable.
     */
    private static final long serialVersionUID = 0x10000000L;

    private static final int INTERNAL_VERSION_ID = 0x00000000;

    // region serialize
    @SerializedName("username")
    private String usernameWithTag = null;

    /**
     * Compared in equals(User) and copied by updateFromServerUser. setFirstName also stamps
     * lastSynced.
     */
    @SerializedName("givenName")
    private String firstName = null;

    @SerializedName("surname")
    private String lastName = null;

    /**
     * Not compared in equals(User), so a difference here alone never makes a sync adopt the server
     * record. It is still copied whenever the server record is adopted.
     */
    @SerializedName("externalTokens")
    private ExternalTokens externalTokens;

    /**
     * Overwritten from the server copy on every successful sync. It is the baseline that
     * parseOTAUAvailabilityFile compares the release date against.
     */
    @SerializedName("created")
    private Date creationDate = null;

    /**
     * Raw JSON text that is both Gson-mapped and Java-serialized. Its top-level keys are
     * application package names, and each app reads and writes only its own sub-object through
     * getMetadata and setMetadata.
     */
    @SerializedName("contents")
    private String metadataString = null;
    /**
     * Parsed form of metadataString. It is kept in step by setMetadataString and setMetadata, and
     * rebuilt after deserialization because it is not serialized itself.
     */
    private transient JSONObject fullMetadata = null;

    /**
     * Time of the last local edit or of the adopted server modification. syncFromServerUser
     * compares it with the server's value to decide which side is newer.
     */
    @SerializedName("lastModified")
    private Date lastSynced = null;

    /**
     * A server copy with no URL means no avatar is stored there, which makes
     * syncImageViewFromServerUser upload the local one.
     */
    @SerializedName("avatarLink")
    private String imageURL = null;

    /**
     * Plays the same role for the avatar that lastSynced plays for the other fields. It is cleared
     * when a download fails, so the local avatar is not treated as newer.
     */
    @SerializedName("avatarLinkLastModified")
    private Date imageLastSynced = null;

    /**
     * Kept as an ISO string. getLogUntil and setLogUntil convert it through ISODateAdapter on
     * every access.
     */
    @SerializedName("logUntil")
    private String logUntil = null;

    /**
     * 1 means opted in and 0 means opted out. setRawOptIn refuses any other value, and a new user
     * starts opted in.
     */
    @SerializedName("optIn")
    private int rawOptIn = 1;

    /**
     * Null until set. The getter turns null into false, and checkIfEligibleForOTU fills it
     * asynchronously.
     */
    private Boolean eligibleForUpgrade;
    // endregion

    private OAuth2Credential credential = null;

    /**
     * Filled from the cache file by loadImage, from the server by getImageFromServer, or by the
     * caller through setImage.
     */
    private transient Bitmap image = null;

    /**
     * Created afresh by each checkIfEligibleForOTU call that runs past its eligibility check.
     */
    private transient AmazonS3 amazonS3Client;
    private transient TransferUtility transferUtility;
    private transient CognitoCachingCredentialsProvider credentialsProvider;
    private transient TransferObserver transferObserver;

    /**
     * Static, so it is shared by every User instance. It stops a second syncHubs run from starting
     * while one is in progress and is reset on each completion path.
     */
    private static Boolean syncingHubs = false;
    private String notificationTokenId;
    /**
     * Replaced with a new list each time loadHubs succeeds.
     */
    private List<Hub> userHubs;
    /**
     * Set either from the hub that syncHubs matches to this device or from the putHub response.
     * deleteHub uses it to name the hub to remove.
     */
    private String userHubId;

    public Date getCreationDate() {
        return creationDate;
    }

    OAuth2Credential getCredential() {
        return credential;
    }

    public Boolean getEligibleForUpgrade() {
        // Stores false the first time, so later calls and serialization see a non-null value.
        if (eligibleForUpgrade == null) {
            eligibleForUpgrade = false;
        }
        return eligibleForUpgrade;
    }

    public ExternalTokens getExternalTokens() {
        return externalTokens;
    }

    public String getFirstName() {
        return firstName;
    }

    JSONObject getFullMetadata() {
        return fullMetadata;
    }

    // region image

    public Bitmap getImage() {
        return image;
    }

    /**
     * Downloads imageURL asynchronously with OkHttp, whose callbacks run on a background thread.
     * On a successful response it decodes the body, stores the bitmap and writes the PNG cache
     * before reporting success. A missing URL fails immediately without a request.
     */
    void getImageFromServer(@Nullable final Callback callback) {
        String url = getImageURL();

        if (url == null) {
            if (callback != null) {
                callback.onFailure(new CloudException.ImageURLMissing(null));
            }
            return;
        }

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                System.out.println("request failed: " + e.getMessage());

                // Clearing the date means the next avatar sync cannot find the local copy newer
                // than the server's, because that test needs a non-null local date. That sync
                // downloads again instead of posting.
                setImageLastSynced(null);

                if (callback != null) {
                    callback.onFailure(new CloudException.Unknown(e));
                }
            }

            // region okhttp3.Callback

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                boolean success = response.isSuccessful();
                if (success) {
                    InputStream stream = response.body().byteStream();
                    // decodeStream returns null for data it cannot decode. In that case the image
                    // becomes null and saveImage writes no file.
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);

                    unsafeSetImage(bitmap);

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

            // endregion
        });
    }

    Date getImageLastSynced() {
        return imageLastSynced;
    }

    File getImagePath() {
        // Uses a single fixed file, so only one avatar is cached. saveImage overwrites it and
        // deleteImage removes it.
        File dir = SystemManager.applicationHiddenDocumentsDirectory();
        return new File(dir, "user.png");
    }

    String getImageURL() {
        return imageURL;
    }

    public String getLastName() {
        return lastName;
    }

    public Date getLastSynced() {
        return lastSynced;
    }

    public Date getLogUntil() {
        // The stored string is parsed again on every call. No stored value gives null.
        if (logUntil == null) {
            return null;
        }

        ISODateAdapter adapter = new ISODateAdapter();
        return adapter.deserializeToDate(logUntil);
    }

    /**
     * Returns this app's sub-object, keyed by its package name. It returns null when there is no
     * parsed metadata, when the key is missing, or when the value is not an object, such as the
     * JSONObject.NULL that setMetadata(null) stores, because getJSONObject throws and the
     * exception is swallowed.
     */
    public JSONObject getMetadata() {
        String key = SystemManager.shared().getConfig().getContext().getPackageName();

        JSONObject metadata = null;

        try {
            JSONObject fullMetadata = getFullMetadata();
            if (fullMetadata != null) {
                metadata = fullMetadata.getJSONObject(key);
            }
        } catch (JSONException e) {
            // ignore
        }

        return metadata;
    }

    public String getNotificationTokenId() {
        return this.notificationTokenId;
    }

    public boolean getOptIn() {
        // Only a stored 1 counts as opted in.
        return getRawOptIn() == 1;
    }

    public String getUserHubId() {
        return this.userHubId;
    }

    public List<Hub> getUserHubs() {
        return this.userHubs;
    }

    public String getUsername() {
        String tag = SystemManager.shared().getConfig().getAccountTag();

        int index = getUsernameWithTag().lastIndexOf(tag);
        if (index != -1) {
            return getUsernameWithTag().substring(0, index);
        } else {
            return getUsernameWithTag();
        }
    }

    String getUsernameWithTag() {
        return usernameWithTag;
    }

    /**
     * Reads the cached PNG back into the image. It returns false when the file cannot be opened or
     * decoding throws. Otherwise it returns true and the image is whatever decodeStream produced.
     * The stream is closed only on the normal path.
     */
    boolean loadImage() {
        boolean result = false;
        FileInputStream stream;
        try {
            stream = new FileInputStream(getImagePath());
            boolean loaded = false;
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);

                unsafeSetImage(bitmap);

                loaded = true;
            } catch (Exception e) {
                // not logged
            }
            stream.close();
            result = loaded;
        } catch (Exception e) {

            // not logged
        }
        return result;
    }

    /**
     * Uploads the current bitmap as a multipart PNG field named "avatar". If there is no bitmap,
     * the body is empty. The server's avatarLastModified reply becomes imageLastSynced, and the
     * user is then persisted.
     */
    void postImage(@Nullable final Callback callback) {
        MediaType mediaType  = MediaType.parse("image/png");

        OkHttpClient client = new OkHttpClient();
        byte[] imageData = null;
        if( getImage() != null){
            ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            getImage().compress(Bitmap.CompressFormat.PNG, 100, pngStream);
            imageData = pngStream.toByteArray();
        }
        if(imageData == null){
            imageData = new byte[0];
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), imageData);

        // Each upload gets a random file name, and the declared size is the byte count of the
        // encoded PNG.
        UUID uuid = UUID.randomUUID();
        String uuidString = uuid.toString();
        String contentDisposition = "form-data; name=\"avatar\"; filename=\"" + uuidString + ".png\"; size=\"" + imageData.length +"\"";

        Headers headers = new Headers.Builder().set("Content-Disposition", contentDisposition).build();

        MultipartBody multipartBody = new  MultipartBody.Builder().setType(MultipartBody.FORM).addPart(headers, body).build();
        // A stored credential is required. The header value is the token type, a space and the
        // access token, for example "Bearer abc".
        OAuth2Credential credential = getCredential();
        Request request = new Request.Builder()
                .header("Authorization", credential.getTokenType() + " " + credential.getAccessToken())
                .header("Accept", "*/*")
                .url(ServiceGenerator.getBaseURL() +"users/" + getUsernameWithTag() +"/avatar")
                .post(multipartBody)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if(callback != null){
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // A non-2xx status fails without reading the body, and imageLastSynced is left
                // unchanged.
                if(response.isSuccessful() == false) {
                    if(callback != null){
                        callback.onFailure(new CloudException.Unknown(null));
                    }
                    return;
                }
                String responseBody = response.body().string();
                JSONObject object = null;
                JSONException exception = null;;
                try {
                    object = new JSONObject(responseBody);
                    exception = null;
                } catch (JSONException e) {
                    object = null;
                    exception = e;
                }
                if(object == null) {
                    if(callback != null){
                        callback.onFailure(new CloudException.Unknown(exception));
                    }
                    return;
                }

                Date avatarLastModifiedDate = null;
                try {
                    // A reply without avatarLastModified throws JSONException. That leaves the
                    // date null, which fails the callback below.
                    String string = (String)object.get("avatarLastModified");
                     avatarLastModifiedDate = new ISODateAdapter().deserializeToDate(string);
                } catch (JSONException e2) {
                    avatarLastModifiedDate = null;
                }
                if(avatarLastModifiedDate == null){
                    if(callback != null){
                        callback.onFailure(new CloudException.Unknown(exception));
                    }
                    return;
                } else {
                    setImageLastSynced(avatarLastModifiedDate);
                    // Persisted so the stored copy carries the server's new avatar timestamp.
                    SystemManager.shared().getCloud().saveUser();
                    if(callback != null){
                        callback.onSuccess();
                    }
                }
            }


        });
    }


    /**
     * Returns true when there is nothing to write, and false only when opening, compressing or
     * closing the file throws.
     */
    boolean saveImage() {
        if (getImage() != null) {
            FileOutputStream stream;
            try {
                stream = new FileOutputStream(getImagePath());
                getImage().compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    // endregion

    // -----------------//
    // region internal
    // -----------------//

    /**
     * @brief Clears saved credentials
     */
    void clearCredentials() {
        // Does nothing, and logs nothing, when no credential is held.
        if (getCredential() == null) {
            return;
        }
        setCredential(null);
        Log.i("User: clear credentials");
        return;
    }

    /**
     * Overloads rather than overrides Object.equals, so hash-based collections and equals(Object)
     * do not use it. Only the user-editable fields count: names, logUntil, opt-in and the full
     * metadata. Username, timestamps, avatar and external tokens are ignored.
     */
    boolean equals(User user) {
        // Compare information that is set by the user
        if (Utils.detectChangeBetweenStrings(user.getFirstName(), getFirstName())) {
            return false;
        }
        if (Utils.detectChangeBetweenStrings(user.getLastName(), getLastName())) {
            return false;
        }
        if (Utils.detectChangeBetweenDates(user.getLogUntil(), getLogUntil())) {
            return false;
        }
        if (user.getRawOptIn() != getRawOptIn()) {
            return false;
        }
        return !Utils.detectChangeBetweenJSONObjects(user.getFullMetadata(), getFullMetadata());
    }

    /**
     * Two users count as having the same avatar when Utils reports no change between their
     * imageLastSynced dates. The URL and bitmap are not compared.
     */
    private boolean equalsImage(Object object) {
        if (!(object instanceof User)) {
            return false;
        }
        User user = (User) object;
        if (Utils.detectChangeBetweenDates(user.getImageLastSynced(), getImageLastSynced())) {
            return false;
       }
        return true;
    }

    /**
     * readLine strips line terminators and a "\n" is appended after each line, so the result
     * always ends with a newline and any "\r\n" becomes "\n".
     */
    private static String convertStreamToString(InputStream inputStream) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line).append("\n");
        }
        reader.close();
        return stringBuilder.toString();
    }

    /**
     * Prefers an Android-specific key when the file has one. For example, for "com.a.b" it returns
     * "com.a.b-android" if that key exists, and otherwise "com.a.b". A null id gives an empty
     * string.
     */
    private String getApplicationIdForOTAU(String applicationId, JSONObject otaJsonObj) {
        if (applicationId == null) {
            return "";
        }
        if (otaJsonObj.has(applicationId+"-android")) {
            return applicationId+"-android";
        }
        return applicationId;
    }

    private int getRawOptIn() {
        return rawOptIn;
    }

    /**
     * Fetches the user's hubs. On success it replaces userHubs with a new list holding the
     * response, and on failure it leaves the old list untouched.
     */
    private void loadHubs(final Callback callback) {

        ServiceGenerator.createService(HubService.class).get(getUsernameWithTag())
                .enqueue(new retrofit2.Callback<List<Hub>>() {
                    @Override
                    public void onFailure(Call<List<Hub>> call, Throwable t) {
                        Log.e("Failed to load hubs from server: " + t.getMessage());

                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void onResponse(Call<List<Hub>> call, Response<List<Hub>> response) {
                        if (response.isSuccessful()) {

                            userHubs = new ArrayList<Hub>();
                            userHubs.addAll(response.body());
                            Log.i("Successfully loaded hubs");

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            Log.e("Failed to load hubs from server: " + response.message());

                            if (callback != null) {
                                callback.onFailure(new CloudException.Unknown(null));
                            }
                        }
                    }
                });


    }

    /**
     * Reads the downloaded file into a string and deletes it. The content is expected to be a JSON
     * object that maps application ids to release date strings. If this app's release date is
     * after the account's creation date, the user is eligible, and the result is stored either
     * way. Read or parse errors are only logged.
     */
    private void parseOTAUAvailabilityFile(File file) {
        if (file == null) {
            return;
        }
        String response = null;
        try {
            FileInputStream input = null;
            try {
                input = new FileInputStream(file);
                response = convertStreamToString(input);
                input.close();
            } catch (IOException e) {
                Log.e("Error reading local OTAU availability file ", e);
            } catch (Exception e) {
                Log.e("Error reading local OTAU availability file ", e);
            }
        } finally {
            // In a finally block, so the temporary file is removed even when reading fails.
            file.delete();
        }
        if (response == null) {
            return;
        }
        try {
            JSONObject response_json = new JSONObject(response);
            String applicationId = getApplicationIdForOTAU(SystemManager.shared().getConfig().getContext().getPackageName(), response_json);
            if (response_json.has(applicationId)) {
                String dateString = response_json.getString(applicationId);
                if (dateString == null) {
                    return;
                }
                // The quoted 'Z' is matched as a literal letter, not as a time zone, so the string
                // is parsed in the device's default zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'Z'");
                try {
                    Date otaDate = sdf.parse(dateString);
                    if (otaDate != null) {
                        Date creationDate = getCreationDate();
                        if (creationDate != null) {
                            // Only a strictly later release date counts. A release at exactly the
                            // creation time is not eligible. Without a creation date nothing is
                            // stored.
                            Boolean eligible = otaDate.after(creationDate);
                            Log.i("User eligible for upgrade: " + eligible);

                            setEligibleForUpgrade(eligible);
                            return;
                        }
                    }
                } catch (ParseException e) {
                    Log.e("OTAU availability file does not contain valid value for " + applicationId, e);
                }
            } else {
                Log.e("OTAU availability file does not contain value for " +applicationId);
            }
        } catch (JSONException e2) {
            Log.e("Error parsing OTAU availability file", e2);
        }

    }

    /**
     * Registers this device as a hub using the configured notifications app name and the current
     * Firebase token, with silent notifications off. If fetching the token throws, the token is
     * left unset. On success it stores the hub id the server returns.
     */
    private void putHub(final Callback callback) {
        Hub hub = new Hub();
        hub.setAppName(SystemManager.shared().getConfig().getNotificationsAppName());

        try {
            hub.setNotificationTokenId(FirebaseInstanceId.getInstance().getToken());
        } catch (Exception e){

        }
        hub.setSubscribedToSilentNotifications(false);
        HubBody hubBody = new HubBody(hub);

        ServiceGenerator.createService(HubService.class).put(getUsernameWithTag(), hubBody)
                .enqueue(new retrofit2.Callback<Hub>() {
                    @Override
                    public void onFailure(Call<Hub> call, Throwable t) {
                        Log.e("Failed to add hub to server: " + t.getMessage());

                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void onResponse(Call<Hub> call, Response<Hub> response) {
                        if (response.isSuccessful()) {
                            setUserHubId(response.body().getHubId());

                            Log.i("Successfully added hub");

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            Log.e("Failed to add hub to server: " + response.message());

                            if (callback != null) {
                                callback.onFailure(new CloudException.Unknown(null));
                            }
                        }
                    }
                });
    }

    /**
     * Runs during Java deserialization after the default fields are read, so the transient
     * fullMetadata can be rebuilt from metadataString. If the stored JSON is invalid, fullMetadata
     * stays null.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();

        try {
            updateMetadataFromMetadataString();
        } catch (JSONException e) {
            Log.e("Could not update metadata string from disk! ",e);
        }

    }

    /**
     * Parses before assigning the string. An invalid string therefore throws with both fields
     * unchanged. A null or empty string clears the parsed form.
     */
    private void setMetadataString(String metadataString) throws JSONException {
        if (metadataString != null && metadataString.length() >  0) {
            setFullMetadata(new JSONObject(metadataString));
        } else {
            setFullMetadata(null);
        }

        this.metadataString = metadataString;
    }

    private void setRawOptIn(int newOptIn) {
        // For example, 2 or -1 is logged and ignored, leaving the previous value.
        if (newOptIn < 0 || newOptIn > 1) {
            Log.i("Tried to set optIn with value of " + Integer.toString(newOptIn) +"!! NOT setting new value... ");
            return;
        }
        rawOptIn = newOptIn;
    }

    /**
     * Decides the direction of sync for the fields compared by equals(User). If the usernames
     * differ, nothing changes. If the fields are equal, only the server's lastSynced is adopted.
     * If the local lastSynced is strictly later, the local record is posted. Otherwise, including
     * when either date is null, the server values are adopted. Only that last case returns true.
     */
    private boolean syncFromServerUser(final User user) {
        if (getUsernameWithTag().equals(user.getUsernameWithTag()) == false) {
            return false;
        }

        if (equals(user)) {
            setLastSynced(user.getLastSynced());
            Log.i("User objects are equal......");
            return false;
        }

        if (getLastSynced() != null && user.getLastSynced() != null) {
            if (getLastSynced().compareTo(user.getLastSynced()) > 0) {
                // The post is asynchronous. Its reply only updates lastSynced, and this method has
                // already returned false by then.
                UserBody uBody = new UserBody(this);
                Call<User> call = ServiceGenerator.createService(UserService.class).post(getUsernameWithTag(), uBody);
                Log.i("Posting local user to server.... " + uBody.metadataString);
                call.enqueue(new retrofit2.Callback<User>() {
                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        Log.e("Failed to post user to server: " + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.isSuccessful()) {
                            setLastSynced(response.body().lastSynced);

                            Log.i("Post success" + response.body().metadataString);
                        } else {

                            Log.e("Failed to post user to server: " + response.message());
                        }
                    }
                });
                return false;
            }
        }
        updateFromServerUser(user);
        Log.i("Updated user from server....." + user.metadataString);
        return true;
    }

    /**
     * The names are assigned directly because their public setters would stamp lastSynced with the
     * current time. That would make the adopted record look like a newer local edit.
     */
    private void updateFromServerUser(User user) {
        setLastSynced(user.getLastSynced());
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        setExternalTokens(user.getExternalTokens());
        setLogUntil(user.getLogUntil());
        setRawOptIn(user.getRawOptIn());


        try {
            // An invalid server metadata string leaves the local metadata as it was.
            setMetadataString(user.metadataString);
        } catch (JSONException e) {
            //do nothing
        }
    }

    /**
     * Copies only the avatar timestamp and URL. The bitmap itself is fetched separately by
     * getImageFromServer.
     */
    private void updateImageFromServerUser(User user) {
        setImageLastSynced(user.getImageLastSynced());
        setImageURL(user.getImageURL());
    }

    /**
     * Re-parses the current string to rebuild the transient parsed form. This is needed after Java
     * deserialization and for server copies built by Gson.
     */
    private void updateMetadataFromMetadataString() throws JSONException {
        setMetadataString(metadataString);
    }

    // endregion internal

    public void auditContainers(Callback callback){
        // Delegates entirely to the shared ContainerManager, which receives the callback.
        ContainerManager containerManager = SystemManager.shared().getContainerManager();
        containerManager.auditContainers(callback);
    }

    /**
     * Returns at once when the user is already eligible. Otherwise it builds Cognito credentials
     * and an S3 client, then downloads the availability file into a new temp file in the app
     * cache. Parsing happens only when the transfer reports COMPLETED, so the result arrives later
     * through eligibleForUpgrade.
     */
    public void checkIfEligibleForOTU() {
        if (getEligibleForUpgrade()) {
            return;
        }
        Log.i("Checking eligibility for over the air updates...");

        credentialsProvider = new CognitoCachingCredentialsProvider(
                SystemManager.shared().getConfig().getContext(),
                "us-east-1:00000000-0000-0000-0000-000000000000", // Identity Pool ID
                Regions.US_EAST_1);

        amazonS3Client = new AmazonS3Client(credentialsProvider);
        amazonS3Client.setRegion(Region.getRegion(Regions.US_EAST_1));
        transferUtility = new TransferUtility(amazonS3Client, SystemManager.shared().getConfig().getContext());

        try {
            // createTempFile gives each check a unique file name. The file is deleted only by the
            // parse step after a completed download.
            final File availibilityFile = File.createTempFile("otau_availability", ".txt", SystemManager.shared().getConfig().getContext().getCacheDir());

            transferObserver = transferUtility.download("as-server-assets", "software/images/otau_availability.txt", availibilityFile);
            transferObserver.setTransferListener(new TransferListener() {
                @Override
                public void onError(int id, Exception ex) {
                    Log.e("Failed to download availibility file", ex);
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                }

                @Override
                public void onStateChanged(int id, TransferState state) {
                    switch (state) {
                    case COMPLETED:
                        parseOTAUAvailabilityFile(availibilityFile);
                        break;

                    case FAILED:
                        Log.i("Failed to download availibility file");
                        break;

                    default:
                        break;
                    }
                }
            });

        } catch (IOException e) {
            Log.e("Something went wrong with S3", e);
        }
    }

    /**
     * Removes the hub named by userHubId, so syncHubs or putHub must have set it first.
     */
    public void deleteHub(@Nullable final Callback callback) {

        ServiceGenerator.createService(HubService.class).delete(getUsernameWithTag(), getUserHubId())
                .enqueue(new retrofit2.Callback<Hub>() {
                    @Override
                    public void onFailure(Call<Hub> call, Throwable t) {
                        Log.e("Failed to delete hub: ", t);

                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void onResponse(Call<Hub> call, Response<Hub> response) {
                        if (response.isSuccessful()) {
                            Log.i("Successfully deleted hub");

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            Log.e("Failed to delete hub: " + response.message());

                            if (callback != null) {
                                callback.onFailure(new CloudException.Unknown(null));
                            }
                        }
                    }
                });

    }

    boolean deleteImage() {
        // Returns false when there is no cached file to delete.
        return getImagePath().delete();
    }

    // region synchronize

    void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    void setCredential(OAuth2Credential credential) {
        this.credential = credential;
    }
    public void setEligibleForUpgrade(Boolean eligibleForUpgrade) {
        this.eligibleForUpgrade = eligibleForUpgrade;
    }

    public void setExternalTokens(ExternalTokens externalTokens) {
        this.externalTokens = externalTokens;
    }

    public void setFirstName(String firstName) {
        // Stamping lastSynced makes this edit win over an older server record at the next sync.
        this.firstName = firstName;
        setLastSynced(new Date());
    }

    void setFullMetadata(JSONObject metadata) {
        this.fullMetadata = metadata;
    }

    public void setImage(Bitmap image) {
        // Unlike unsafeSetImage, this stamps imageLastSynced and writes the cache. The next avatar
        // sync then uploads it if the server's date is older.
        unsafeSetImage(image);

        setImageLastSynced(new Date());
        saveImage();
    }

    void setImageLastSynced(Date imageLastSynced) {
        this.imageLastSynced = imageLastSynced;
    }

    void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        setLastSynced(new Date());
    }

    void setLastSynced(Date lastSynced) {
        this.lastSynced = lastSynced;
    }

    void setLogUntil(Date logUntil) {
        // Stores the date in ISO string form, or clears it for null.
        if (logUntil == null) {
            this.logUntil = null;
        } else {
            ISODateAdapter adapter = new ISODateAdapter();
            this.logUntil =  adapter.serializeToString(logUntil);
        }
    }

    /**
     * Writes this app's sub-object under its package name, creating the full metadata if needed
     * and keeping other apps' keys. Null stores JSONObject.NULL, so the key remains but
     * getMetadata returns null. It then refreshes metadataString and stamps lastSynced.
     */
    public void setMetadata(@Nullable JSONObject metadata) {
        String key = SystemManager.shared().getConfig().getContext().getPackageName();

        if (getFullMetadata() == null) {
            setFullMetadata(new JSONObject());
        }

        try {
            JSONObject fullMetadata = getFullMetadata();
            fullMetadata.put(key,  (metadata == null) ? JSONObject.NULL : metadata);
            setFullMetadata(fullMetadata);

            metadataString = getFullMetadata().toString();
            setLastSynced(new Date());
        } catch (JSONException e) {
            Log.e("setMetadata", e);
        }

    }

    public void setNotificationTokenId(String notificationTokenId) {
        this.notificationTokenId = notificationTokenId;
    }

    public void setOptIn(boolean optIn) {
        // lastSynced is stamped only on a real change, so setting the current value does not make
        // the local record look newer.
        if (optIn != getOptIn()) {
            setRawOptIn(optIn ? 1 : 0);
            setLastSynced(new Date());
        }
    }

    public void setUserHubId(String id) {
        this.userHubId = id;
    }

    public void setUserHubs(List<Hub> userHubs) {
        this.userHubs = userHubs;
    }

    void setUsernameWithTag(String usernameWithTag) {
        this.usernameWithTag = usernameWithTag;
    }

    /**
     * Fetches the server record, then syncs the fields, persists the user, broadcasts the outcome
     * and starts the avatar sync. The caller's callback fires without waiting for the avatar,
     * whose completion is only broadcast. Failures are broadcast and reported as
     * CloudException.Unknown.
     */
    public void sync(final Callback callback) {
        ServiceGenerator.createService(UserService.class).sync(getUsernameWithTag())
                .enqueue(new retrofit2.Callback<User>() {
                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        Log.e("Failed to sync user with server: " + t.getMessage());
                        BroadcastManager.sendBroadcast(BroadcastActions.USER_SYNC_FAILED_ACTION, t);

                        if (callback != null) {
                            callback.onFailure(new CloudException.Unknown(t));
                        }
                    }

                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.isSuccessful()) {
                            User serverUser= response.body();
                            try {
                                // The server copy comes from Gson without its transient parsed
                                // metadata, so that must be rebuilt before equals(User) compares
                                // metadata.
                                serverUser.updateMetadataFromMetadataString();
                                // Adopted before the comparison, so the creation date follows the
                                // server even when nothing else changes.
                                setCreationDate(serverUser.getCreationDate());
                            } catch (JSONException e) {
                                Log.e("Could not update metadata string from server! ",e);
                            }
                            if (syncFromServerUser(serverUser)) {
                                Log.i("Synced user");

                                SystemManager.shared().getCloud().saveUser();

                                BroadcastManager.sendBroadcast(BroadcastActions.USER_SYNCED_ACTION, null);
                            } else {
                                Log.i("User info didn't change.");

                                // Saved even when nothing changed, because that path may still
                                // have adopted the server's lastSynced or started a post.
                                SystemManager.shared().getCloud().saveUser();

                                BroadcastManager.sendBroadcast(BroadcastActions.USER_SYNCED_NO_CHANGE_ACTION, null);
                            }
                            syncImageViewFromServerUser(serverUser, new Callback() {
                                @Override
                                public void onSuccess() {
                                    BroadcastManager.sendBroadcast(BroadcastActions.USER_IMAGE_SYNCED_ACTION, null);
                                }
                            });

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            Log.e("Failed to sync user with server: " + response.message());
                            Throwable exception = new Throwable(response.message());
                            BroadcastManager.sendBroadcast(BroadcastActions.USER_SYNC_FAILED_ACTION, new CloudException.Unknown(exception));

                            if (callback != null) {
                                callback.onFailure(new CloudException.Unknown(exception));
                            }

                        }
                    }
                });
    }

    /**
     * Fetches the user's containers and lets ContainerManager merge them, filling
     * changedContainers. If anything changed, the containers are saved. Success and failure are
     * both broadcast before the callback runs.
     */
    public void syncContainers(final Callback callback) {
        ServiceGenerator.createService(UserService.class).syncContainers(getUsernameWithTag())
                .enqueue(new retrofit2.Callback<List<Container>>() {
                    @Override
                    public void onFailure(Call<List<Container>> call, Throwable t) {
                        Log.e("Failed to get users containers: " + t.getMessage());
                        BroadcastManager.sendBroadcast(BroadcastActions.CONTAINER_SYNCED_FAILED_ACTION, t);

                        if (callback != null) {
                            callback.onFailure(new CloudException.Unknown(t));
                        }
                    }

                    @Override
                    public void onResponse(Call<List<Container>> call, Response<List<Container>> response) {
                        if (response.isSuccessful()) {
                            List<Container> serverContainers = response.body();
                            List<Container> changedContainers = new ArrayList<Container>();

                            ContainerManager containers = SystemManager.shared().getContainerManager();

                            if (containers.syncContainers(serverContainers, changedContainers)) {
                                Log.i("Synced containers");
                                containers.saveContainers();

                                // The broadcast names a container only when exactly one changed.
                                // For example, one change sends that container, while zero or
                                // three changes send null.
                                Container container = (changedContainers.size() == 1) ? changedContainers.get(0) : null;

                                BroadcastManager.sendBroadcast(BroadcastActions.CONTAINER_SYNCED_ACTION, container, null);

                            } else {
                                Log.i("Container info didn't change");

                                BroadcastManager.sendBroadcast(BroadcastActions.CONTAINER_SYNCED_NO_CHANGE_ACTION, null);
                            }

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            Log.e("Failed to get users containers: " + response.message());
                            Throwable exception = new Throwable(response.message());

                            BroadcastManager.sendBroadcast(BroadcastActions.CONTAINER_SYNCED_FAILED_ACTION, exception);
                            if (callback != null) {
                                callback.onFailure(new CloudException.Unknown(exception));
                            }
                        }
                    }
                });
    }

    /**
     * Runs the device sync on a background task over the device list as it is at call time.
     */
    public void syncDevices(DeviceSyncCallback callback) {
        SyncDevicesAsyncTask task = new SyncDevicesAsyncTask();
        task.setCallback(callback);

        SystemManager systemManager = SystemManager.shared();
        DeviceManager deviceManager = systemManager.getDeviceManager();
        List<Device> devices = deviceManager.getDevices();

        task.execute(devices);
    }

    public void syncHubs(final Callback callback) {
        // A call made while a run is in progress returns without invoking its callback.
        if (syncingHubs) {
            return;
        }
        syncingHubs = true;

        final User user = this;
        loadHubs(new Callback() {
            @Override
            public void onSuccess() {

                boolean device_is_registered = false;
                try {
                    if (userHubs != null) {
                        for (Hub hub : userHubs) {
                            // The match ignores case. If several hubs match, the last one's id is
                            // kept. An exception, such as failing to get the token, is swallowed
                            // and leaves the device unmatched, which leads to registering it.
                            if (hub.getNotificationTokenId() != null && hub.getNotificationTokenId().equalsIgnoreCase(FirebaseInstanceId.getInstance().getToken())) {
                                device_is_registered = true;
                                user.setUserHubId(hub.getHubId());
                            }
                        }
                    }
                } catch (Exception e) {}
                if (!device_is_registered){
                    Log.i("This device is not registered as a hub ... registering now.");

                    putHub(new Callback() {
                        @Override
                        public void onSuccess() {
                            Log.i("This device is now registered as a hub. hub id: " +user.getUserHubId());
                            // The flag is cleared on every completion path, including both putHub
                            // outcomes and a loadHubs failure. Otherwise syncHubs would never run
                            // again.
                            syncingHubs = false;

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onFailure(Throwable exception) {
                            Log.e("Could not register device as hub",exception);
                            syncingHubs = false;

                            if (callback != null) {
                                callback.onFailure(exception);
                            }
                        }
                    });
                    return;
                }

                syncingHubs = false;

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }

                syncingHubs = false;
            }
        });
    }

    /**
     * Syncs the avatar with the server copy. If the server has no URL, the local image is posted
     * and the method returns true. If the dates are the same, the server's date is adopted. If the
     * local date is strictly newer, the local image is posted and the method returns false.
     * Otherwise the server's URL and date are adopted and the image is downloaded, returning true.
     * The callback is used only on the download path.
     */
    boolean syncImageViewFromServerUser(final User user, final Callback callback) {
        if (getUsernameWithTag().equals(user.getUsernameWithTag()) == false) {
            return false;
        }

        if (user.getImageURL() == null) {
            Log.i("User image missing on server - posting now");
            postImage(new Callback() {
                @Override
                public void onSuccess() {
                    Log.i("Posted user image");
                }

                @Override
                public void onFailure(Throwable exception) {
                    Log.e("Failed to post user image");
                }
            });
            // The upload result is only logged, so the caller's callback is never invoked on this
            // path.
            return true;
        }

        if (equalsImage(user)) {
            setImageLastSynced(user.getImageLastSynced());
        } else {
            // Both dates must exist for the local avatar to count as newer. A missing local date
            // always leads to a download.
            if (getImageLastSynced() != null && user.getImageLastSynced() != null) {
                if (getImageLastSynced().compareTo(user.getImageLastSynced()) > 0) {
                    Log.i("Server user image needs update");
                    postImage(new Callback() {
                        @Override
                        public void onSuccess() {
                            Log.i("Posted user image");
                        }

                        @Override
                        public void onFailure(Throwable exception) {
                            Log.e("Failed to post user image");
                        }
                    });
                    return false;
                }
            }

            updateImageFromServerUser(user);
            Log.i("Getting user image from server");
            getImageFromServer(new Callback() {
                @Override
                public void onSuccess() {
                    Log.i("Got user image data");

                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(Throwable exception) {
                    Log.i("Problem getting user image data");
                    // Clearing the date keeps a failed download from leaving a stale timestamp
                    // that would later make the local avatar look current.
                    setImageLastSynced(null);

                    if (callback != null) {
                        callback.onFailure(exception);
                    }
                }
            });
            return true;
        }
        return false;
    }

    // endregion

    void unsafeSetImage(Bitmap image) {
        // Sets the bitmap without stamping imageLastSynced or writing the cache. It is used for
        // images that came from disk or the server, which must not count as local edits.
        this.image = image;
    }

    public void notifyAllHubs(String title, String message, Callback callback) {
        // Plays a sound by default.
        notifyAllHubs(title, message, true, callback);
    }

    /**
     * Asks the server to send one notification with the given title, message and sound flag to
     * every hub registered for this user. The callback reports only whether the request succeeded.
     */
    public void notifyAllHubs(String title, String message, boolean playSound, final Callback callback) {

        ServiceGenerator.createService(HubService.class).notifyAllHubs(getUsernameWithTag(), new NotificationBody(title,message, playSound))
                .enqueue(new retrofit2.Callback<Hub>() {
                    @Override
                    public void onFailure(Call<Hub> call, Throwable t) {
                        Log.e("Failed to add send notification to all uer hubs: ", t);

                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void onResponse(Call<Hub> call, Response<Hub> response) {
                        if (response.isSuccessful()) {
                            Log.i("Successfully sent notification to all user hubs");

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            Log.e("Failed to send notification to all user hubs: " + response.message());

                            if (callback != null) {
                                callback.onFailure(new CloudException.Unknown(null));
                            }
                        }
                    }
                });

    }

}
