/*
 * Manages the signed-in account against the server: registration, password login, token login,
 * logout, password-reset requests and a query for pending data updates, each through a Retrofit
 * service built by ServiceGenerator. The current User is serialised to one file, restored in the
 * constructor, rewritten after each successful login and deleted on logout, with a static lock
 * keeping file reads and writes apart. userStatus moves from logged out to logging in to logged
 * in. Both login paths first run unsafeLogout, which also stops syncing, drops legacy PUTs and
 * resets devices and containers. Network outcomes reach the caller only through callbacks, never
 * through return values.
 */
package com.ralrovo;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.ralrovo.exception.CloudException;
import com.ralrovo.purchasing.PurchasingManager;
import com.ralrovo.utils.DataUpdateUtils;

import io.ralrovo.logger.Log;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public final class Cloud {
    /**
     * Session state read through getUserStatus; it becomes LOGGED_IN only when a stored credential
     * is restored or a login succeeds, and every failure path sets it back to LOGGED_OUT.
     */
    private UserState userStatus = UserState.USER_STATE_LOGGED_OUT;
    /**
     * Static, so every Cloud instance shares it; it keeps loadUser and the background write in
     * saveUser from touching the user file at the same time.
     */
    private static final Object saveLock = new Object();
    /**
     * Stays null when nothing could be restored, but logout does not clear it, so after logout it
     * may still point to a User whose credentials were cleared.
     */
    private User user = null;
    private SyncManager syncManager = null;
    /**
     * The field has the same name as its type, so PUTQueue.xxx calls in this class go through the
     * instance; it is created and started once, in the constructor.
     */
    private PUTQueue PUTQueue = null;

    /**
     * Order matters: loadUser must run before the credential check, and syncManager and PUTQueue
     * must exist before any login, because login calls unsafeLogout, which uses both; the sync
     * manager is built here but only started by a login.
     */
    Cloud(){
        //Start in Logged out state until sign in complete
        setUserStatus(UserState.USER_STATE_LOGGED_OUT);

        // load saved user
        loadUser();

        // check if valid
        if (user == null || user.getCredential() == null){
            Log.i("User credential is missing!");
            // Removes the user file and, when a User object was read but had no credential, that
            // user's image as well; the user field itself is left as loaded.
            deleteSavedUser();
        } else {
            Log.i("User credential is restored");
            setUserStatus(UserState.USER_STATE_LOGGED_IN);
        }

        syncManager = new SyncManager();

        PUTQueue = new PUTQueue();
        PUTQueue.start();
    }

    private void setUserStatus(UserState userStatus) {
        this.userStatus = userStatus;
    }

    // ---ACCOUNT----------------------------------------------------------------------------------
    public void registerNewUser(final Map<String, String> userData, Callback callback) {
        registerNewUser(userData, null, callback);
    }

    /**
     * Validates the form data, builds a UserBody and sends it asynchronously; a null accountType
     * uses the plain put endpoint, any other value the partner endpoint with that type in the
     * path.
     */
    public void registerNewUser(final Map<String, String> userData, String accountType, Callback callback) {
        Log.i("Registering new user");

        // Validation runs before any network call, so a rejected form is reported through
        // callback.onFailure at once, on the calling thread.
        Throwable userInfoCheckError = UserInfoCheck.check(userData);
        if (userInfoCheckError != null) {
            if (callback != null) callback.onFailure(userInfoCheckError);
            return;
        }

        String dateStr = new ISODateAdapter().serializeToString(new Date());
        // The email is lower-cased before use, so the server username is the lower-case email
        // followed directly by the account tag, with nothing added between them.
        String emailAddress = userData.get("email").toLowerCase();
        String emailAddressWithAccountTag = emailAddress + SystemManager.shared().getConfig().getAccountTag();

        UserBody userBody = new UserBody();
        userBody.firstName = userData.get("firstname");
        userBody.lastName = userData.get("lastname");
        userBody.emailAddress = emailAddress;
        userBody.username = emailAddressWithAccountTag;
        userBody.creationDateString = dateStr;
        // Integer.parseInt throws NumberFormatException when opt_in is absent or not a whole
        // number.
        userBody.optIn = Integer.parseInt(userData.get("opt_in"));

        // The service is built with the new account's own username and password, not with a stored
        // token, since no account exists yet.
        UserService userService = ServiceGenerator.createService(UserService.class, userBody.username, userData.get("password"));

        Call<UserBody> call;
        if (accountType == null) {
            call = userService.put(userBody.username, userBody);
        } else {
            call = userService.partnerPut(userBody.username, accountType, userBody);
        }

        call.enqueue(new retrofit2.Callback<UserBody>() {
            @Override
            public void onResponse(Call<UserBody> call, Response<UserBody> response) {
                if (response.isSuccessful()) {
                    Log.i("Successfully registered new user");
                    if (callback != null) callback.onSuccess();
                } else {
                    Log.i("Failed to register new user");
                    CloudException exception;
                    // HTTP 422 is reported as AccountAlreadyExists; every other unsuccessful
                    // status becomes CloudException.Unknown.
                    if (response.raw().code() == 422) {
                        exception = new CloudException.AccountAlreadyExists(null);
                    } else {
                        exception = new CloudException.Unknown(null);
                    }
                    if (callback != null) callback.onFailure(exception);
                }
            }

            @Override
            public void onFailure(Call<UserBody> call, Throwable t) {
                Log.e("Failed to register new user: ", t);
                if (callback != null) callback.onFailure(new CloudException.Unknown(t));
            }
        });
    }

    // ---LOGIN------------------------------------------------------------------------------------
    interface LoginService {
        @POST("users/oauth")
        Call<OAuth2Credential> basicLogin(@Body OAuth2Body oAuthBody);

        @POST("users/oauth/{authServer}")
        Call<OAuth2Credential> partnerLogin(@Path("authServer") String authServer, @Body OAuth2Body oAuthBody);
    }

    class OAuth2Body {
        private String grant_type;

        public OAuth2Body() {}
        public OAuth2Body(String grant_type) {
            this.grant_type = grant_type;
        }
    }

    public void login(String emailAddress, final String password, Callback callback) {
        login(emailAddress, password, null, callback);
    }

    /**
     * Clears any previous session first, marks the state LOGGING_IN, then posts an OAuth request
     * with grant type "password", using the tagged username and the password as the service's
     * credentials.
     */
    public void login(String emailAddress, String password, final String accountType, final Callback callback) {
        unsafeLogout(null);

        Log.i("Logging user in");
        userStatus = UserState.USER_STATE_LOGGING_IN;

        final String accountTag = SystemManager.shared().getConfig().getAccountTag();
        // Same username rule as registration, except that this email is not lower-cased here.
        emailAddress += accountTag;
        final String usernameWithTag = emailAddress;
        LoginService loginService = ServiceGenerator.createService(LoginService.class, emailAddress, password);

        OAuth2Body oAuth2Body = new OAuth2Body("password");
        // A null accountType posts to users/oauth; any other value posts to
        // users/oauth/{accountType}.
        Call<OAuth2Credential> credentialCall = (accountType == null) ?
                loginService.basicLogin(oAuth2Body) : loginService.partnerLogin(accountType, oAuth2Body);
        credentialCall.enqueue(new retrofit2.Callback<OAuth2Credential>() {
            @Override
            public void onResponse(Call<OAuth2Credential> call, Response<OAuth2Credential> response) {
                if (response.isSuccessful()) {
                    Log.i("Successfully authenticated user");
                    OAuth2Credential credential = response.body();

                    // The new User must be stored in the field before saveUser, because the
                    // background write serialises whatever getUser returns when it runs.
                    user = new User();
                    user.setUsernameWithTag(usernameWithTag);
                    user.setCredential(credential);

                    saveUser();
                    // LOGGED_IN is set before syncManager.start and before the callback, so both
                    // see a logged-in state.
                    userStatus = UserState.USER_STATE_LOGGED_IN;
                    syncManager.start();

                    boolean bleSupported = SystemManager.shared().getConfig().getBLESupported();
                    // if credential is loaded return success
                    if (callback != null) callback.onSuccess();
                } else {
                    Log.i("Failed to authenticate user: " + response.message());
                    // A non-2xx reply and a transport failure both return to LOGGED_OUT, and the
                    // caller gets CloudException.Unknown.
                    userStatus = UserState.USER_STATE_LOGGED_OUT;
                    if (callback != null) callback.onFailure(new CloudException.Unknown(null));
                }
            }

            @Override
            public void onFailure(Call<OAuth2Credential> call, Throwable t) {
                Log.e("Failed to authenticate user", t);
                userStatus = UserState.USER_STATE_LOGGED_OUT;
                if (callback != null) callback.onFailure(new CloudException.Unknown(t));
            }
        });
    }

    /**
     * Makes no network request: the given token is wrapped as a bearer credential and stored, so
     * any token is accepted and the callback fires on the calling thread.
     */
    public void loginWithToken(String username, String token, String accountType, final Callback callback) {
        unsafeLogout(null);

        Log.i("Logging user in with token");
        userStatus = UserState.USER_STATE_LOGGING_IN;

        final String accountTag = SystemManager.shared().getConfig().getAccountTag();
        username += accountTag;
        final String usernameWithTag = username;

        Log.i("Successfully authenticated user");
        OAuth2Credential credential = new OAuth2Credential();
        credential.initCredentialWithOAuthToken(token, "bearer");

        user = new User();
        user.setUsernameWithTag(usernameWithTag);
        user.setCredential(credential);

        saveUser();
        userStatus = UserState.USER_STATE_LOGGED_IN;
        syncManager.start();

        boolean bleSupported = SystemManager.shared().getConfig().getBLESupported();

        // if credential is loaded return success
        if (callback != null) callback.onSuccess();
    }

    public void logout() {
        unsafeLogout(null);
    }

    public void logout(Callback callback) {
        unsafeLogout(callback);
    }

    /**
     * Clears the session in a fixed order: user credentials, state, the saved file, device
     * auto-connect, legacy PUTs, sync, devices, containers, then BLE scanning when supported; it
     * runs even when nobody is logged in.
     */
    void unsafeLogout(Callback callback){
        Log.i("Logging user out");
        if (user != null) {
            // Works on the in-memory User, which stays referenced by the user field afterwards.
            user.deleteHub(null);
            user.clearCredentials();
        }

        userStatus = UserState.USER_STATE_LOGGED_OUT;
        deleteSavedUser();
        //Disconnect
        List<Device> devices = SystemManager.shared().getDeviceManager().getDevices();
        // Auto-connect is turned off on every device before the device manager is reset.
        for (Device dev : devices) {
            dev.setAutoConnect(false);
        }
        PUTQueue.deleteLegacyPUTs();
        getSyncManager().stop();
        SystemManager.shared().getDeviceManager().resetDevices();
        SystemManager.shared().getContainerManager().resetContainers();
        // The BLE manager is used only when the shared config reports BLE support.
        if (SystemManager.shared().getConfig().getBLESupported()) {
            SystemManager.shared().getBLEManager().stopScanning();
        }

        if (callback != null) callback.onSuccess();
    }

    public enum UserState {
        USER_STATE_LOGGED_OUT,
        USER_STATE_LOGGING_IN,
        USER_STATE_LOGGED_IN
    }

    /**
     * Requests a reset mail without a token; the path carries the tagged username and the body
     * carries the plain email.
     */
    public void sendPasswordResetEmail(String emailAddress, Callback callback) {
        final String accountTag = SystemManager.shared().getConfig().getAccountTag();
        String emailAddressWithTag = emailAddress + accountTag;

        UserService userService = ServiceGenerator.createServiceWithoutToken(UserService.class);

        String partner;
        // Four fixed account tags map to a partner name sent with the request; any other tag sends
        // null.
        if (accountTag.equals("+taylor")) {
            partner = "Taylor";
        } else if (accountTag.equals("+ralrovo")) {
            partner = "Ralrovo";
        } else if (accountTag.equals("+boveda")) {
            partner = "Boveda";
        } else if (accountTag.equals("+safeandsound")) {
            partner = "SafeAndSound";
        } else {
            partner = null;
        }

        userService.post(emailAddressWithTag, new PasswordResetBody(emailAddress), partner).enqueue(new retrofit2.Callback<PasswordResetBody>() {
            @Override
            public void onResponse(Call<PasswordResetBody> call, Response<PasswordResetBody> response) {
                if (response.isSuccessful()) {
                    Log.i("Successfully sent password reset email");
                    if (callback != null) callback.onSuccess();
                } else {
                    Log.i("Failed to send password reset email");
                    if (callback != null) callback.onFailure(new CloudException.Unknown(null));
                }
            }

            @Override
            public void onFailure(Call<PasswordResetBody> call, Throwable t) {
                Log.e("Failed to send password reset email: ", t);
                if (callback != null) callback.onFailure(new CloudException.Unknown(t));
            }
        });
    }

    // ---PERSISTENCE------------------------------------------------------------------------------
    File getDataPath() {
        File applicationDirectory = SystemManager.applicationHiddenDocumentsDirectory();
        // The user is kept in a single file named "user" in the hidden documents directory.
        return new File(applicationDirectory, "user");
    }

    /**
     * Read or cast errors are only logged, leaving the user field unchanged; a missing file is
     * logged the same way.
     */
    void loadUser() {
        User u = null;
        try {
            synchronized (saveLock) {
                FileInputStream fileInputStream = new FileInputStream(getDataPath());
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                u = (User) objectInputStream.readObject();
                objectInputStream.close();
                fileInputStream.close();
            }
        } catch (IOException | ClassNotFoundException ex) {
            Log.e("Error loading user", ex);
        }
        if (u != null) {
            // The image is loaded before the User is published through setUser.
            u.loadImage();
            setUser(u);
        } else {
            Log.e("Failed to load user!");
        }
    }

    void saveUser() {
        // Runs on AsyncTask's shared executor, so the write finishes after saveUser returns and
        // writes the user held at that moment.
        AsyncTask.execute(() -> {
            try {
                synchronized (saveLock) {
                    FileOutputStream fileOutputStream = new FileOutputStream(getDataPath());
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                    objectOutputStream.writeObject(getUser());
                    objectOutputStream.close();
                    fileOutputStream.close();
                }
            } catch (IOException ex) {
                Log.e("Failed to save user!", ex);
            }
        });
    }

    void deleteSavedUser() {
        // File.delete returns false when the file is missing, and that result is ignored.
        getDataPath().delete();
        if (getUser() != null) getUser().deleteImage();
    }

    // ---DATA UPDATE CHECK------------------------------------------------------------------------
    public void checkForNewData(DataUpdateCallback callback) {
        // Asks the server which data types have updates for the current user and hands the caller
        // a summary map built from the reply.
        if (user == null) {
            callback.onFailure(new Throwable("User is null"));
            return;
        }

        String usernameWithTag = user.getUsernameWithTag();
        UserService userService = ServiceGenerator.createService(UserService.class);
        Call<List<DataTypeUpdate>> dataUpdateCall = userService.getDataUpdatesInfo(usernameWithTag);
        dataUpdateCall.enqueue(new retrofit2.Callback<List<DataTypeUpdate>>() {
            @Override
            public void onResponse(@NonNull Call<List<DataTypeUpdate>> call,
                                   @NonNull Response<List<DataTypeUpdate>> response) {
                if (response.isSuccessful()){
                    Log.i("Successfully got data update response");
                    if (callback != null) {
                        // The summary map is built on an io thread and delivered on the Android
                        // main thread.
                        Single.create((SingleOnSubscribe<Map<String, DataUpdateSummary>>) emitter -> {
                            Map<String, DataUpdateSummary> dataUpdateSummaryMap =
                                    DataUpdateUtils.createDataUpdateSummaryMap(response.body());
                            emitter.onSuccess(dataUpdateSummaryMap);
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(callback::onSuccess)
                                .doOnError(callback::onFailure)
                                .subscribe(summary -> { }, error -> { });
                    }
                } else {
                    Log.e("Failed to get data update response");
                    if (callback != null) callback.onFailure(new CloudException.Unknown(null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<DataTypeUpdate>> call,
                                  @NonNull Throwable t) {
                Log.e("Failed to get data update response: " + t.getMessage());
                if (callback != null) callback.onFailure(new CloudException.Unknown(t));
            }
        });
    }

    // ---GETTERS & SETTERS------------------------------------------------------------------------
    PUTQueue getPUTQueue() {
        return PUTQueue;
    }

    SyncManager getSyncManager() {
        return syncManager;
    }

    public UserState getUserStatus() {
        return userStatus;
    }

    public User getUser() {
        return user;
    }

    void setUser(User user) {
        this.user = user;
    }

    public PurchasingManager.Builder getPurchasingManagerBuilder() {
        return PurchasingManager.builder();
    }
}
