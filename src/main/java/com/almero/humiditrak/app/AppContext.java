package com.almero.humiditrak.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.ralrovo.Callback;
import com.ralrovo.Config;
import com.ralrovo.Device;
import com.ralrovo.DeviceSettingsDelegate;
import com.ralrovo.LocationManagerConfig;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.injection.component.ApplicationComponent;
import com.almero.humiditrak.injection.component.DaggerApplicationComponent;
import com.almero.humiditrak.injection.component.DaggerFrameworkComponent;
import com.almero.humiditrak.injection.component.FrameworkComponent;
import com.almero.humiditrak.injection.module.ApplicationModule;
import com.almero.humiditrak.injection.module.FrameworkModule;
import com.almero.humiditrak.newarchitecture.di.DaggerAppComponent;
import com.ralrovo.purchasing.PurchasingManager;
import com.almero.humiditrak.synchronization.controllers.PurchaseSyncController;
import com.almero.humiditrak.synchronization.controllers.SyncController;
import com.almero.humiditrak.ui.splash.SplashActivity;
import com.almero.humiditrak.ui.splash.SplashBrandingConfiguration;
import com.almero.humiditrak.utils.LogUtils;
import com.almero.humiditrak.utils.NotificationUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import io.ralrovo.logger.Log;
import io.ralrovo.logger.models.LoggerConfig;

import javax.inject.Inject;

/**
 * The application. It holds the application graph, starts the framework (SystemManager) and the
 * UI's sync controllers, and hands the newer screens their injectors.
 */
public class AppContext extends Application implements HasActivityInjector {

    /**
     * Appended to the user's e-mail address to make the cloud user name of this app.
     */
    private static final String ACCOUNT_TAG = "+humiditrak";

    /**
     * Key of the deep-link data that carries sensors to recover after an interrupted firmware
     * update.
     */
    private static final String OTAU_DEEP_LINK_KEY = "otau";

    /**
     * Null until onCreate runs; getContext and showLocalNotification depend on it being set.
     */
    private static AppContext instance;

    /**
     * Local notifications count up from here, clear of the fixed ids of the app's other ones.
     */
    private static int notificationId = 1000;

    /**
     * Package-private rather than private, because AppContext_MembersInjector assigns it directly.
     */
    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    private ApplicationComponent mApplicationComponent;

    private FrameworkComponent mFrameworkComponent;

    public static AppContext get(Context context) {
        // The cast holds only while AppContext is the application class; otherwise it throws
        // ClassCastException.
        return (AppContext) context.getApplicationContext();
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set straight after super.onCreate, so everything below that calls getContext gets this
        // instance.
        instance = this;

        // Everything logs through Log, which fails until it is configured.
        Log.configure(new LoggerConfig().enableConsoleLogging());

        // Fills dispatchingAndroidInjector, so activityInjector hands a non-null injector to the
        // first screen.
        DaggerAppComponent.builder().application(this).build().inject(this);

        // The foreground tracker must see the first screen; SpCache is read by the first screens.
        ApplicationComponent applicationComponent = getApplicationComponent();
        applicationComponent.provideForeground();
        applicationComponent.provideSpCache();
        // The results are dropped; these calls exist only to have the component create these
        // objects during start.
        applicationComponent.provideFabric();
        applicationComponent.provideFirebaseApp();

        // The channel must exist before showLocalNotification posts on CHANNEL_ID; on Android 8
        // and later a notification on a missing channel is not shown.
        NotificationUtils.createNotificationChannel((NotificationManager) getSystemService(NOTIFICATION_SERVICE), getString(R.string.app_name));
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }

    public ApplicationComponent getApplicationComponent() {
        // Built on first use and kept, so every caller in the process shares one component.
        if (mApplicationComponent == null) {
            mApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return mApplicationComponent;
    }

    /**
     * Builds the framework's configuration and component, once. It may run off the main thread;
     * initSystemManger starts the SystemManager.
     */
    public synchronized void initializeFramework() {
        // Later calls return at once; synchronized makes a concurrent caller wait until the first
        // call has finished.
        if (mFrameworkComponent != null) {
            return;
        }

        LocationManagerConfig locationManagerConfig = new LocationManagerConfig();
        locationManagerConfig.setProximityServiceEnabled(true);
        locationManagerConfig.setIconResource(R.mipmap.notification_material);
        locationManagerConfig.setMainActivityClass(SplashActivity.class);

        Config config = new Config();
        config.setContext(this);
        config.setServer(AppConfig.server);
        config.setAccountTag(ACCOUNT_TAG);
        config.setLoggerConfig(Log.config);
        // The same two types that AppBrand recognizes as brands.
        config.setSupportedDeviceTypes(new Device.DeviceType[]{Device.DeviceType.DEVICE_TYPE_ALMERO, Device.DeviceType.DEVICE_TYPE_TKL});
        config.setLocationManagerConfig(locationManagerConfig);
        // The sensors' settings come from their containers' metadata.
        config.setSettingsProvider(DeviceSettingsDelegate::new);

        // Assigned as the last step, so a non-null mFrameworkComponent always means the
        // configuration is complete.
        mFrameworkComponent = DaggerFrameworkComponent.builder()
                .frameworkModule(new FrameworkModule(config))
                .build();
    }

    /**
     * Starts the SystemManager, once per process. It must run on the main thread, because the
     * framework's sync agent takes the calling thread's looper.
     */
    public void initSystemManger() {
        // Works whether or not initializeFramework has already run.
        initializeFramework();
        // The result is dropped; the call only makes the component create the SystemManager.
        mFrameworkComponent.provideSystemManager();
    }

    /**
     * For a logged-in user: refreshes the logging settings, sets up the purchase sync from the
     * branding and starts the sync controllers. The callback hears when their first sync has ended.
     */
    public void initializeUISyncManager(SplashBrandingConfiguration config, Callback callback) {
        LogUtils.updateLoggingConfig(this);

        SyncController syncController = getApplicationComponent().provideSyncController();
        PurchaseSyncController purchaseSyncController = syncController.getPurchaseSyncController();
        // These settings are applied before initialize, so the first sync already runs with them.
        purchaseSyncController.setPurchasingEnabled(config.isPurchasingEnabled());
        purchaseSyncController.setVendor(PurchasingManager.Vendor.BOVEDA);
        purchaseSyncController.setVendor("boveda");
        purchaseSyncController.setUseReorderProfileOnly(config.useReorderProfileOnly());
        purchaseSyncController.setFrameworkSynced(config.isFrameworkSynced());

        // The callback is passed on, and it hears when the first sync has ended.
        syncController.initialize(callback);
    }

    public void stopUISyncManager() {
        getApplicationComponent().provideSyncController().stop();
    }

    /**
     * Opens the Branch session of the activity. Deep-link data naming sensors whose firmware update
     * was cut off is handed to the framework, which recovers them when it starts, or at once when
     * it runs already.
     */
    public void handleBranchDeepLinks(Activity activity) {
        getApplicationComponent().provideBranch().initSession((referringParams, error) -> {
            // A failed session is only logged; no recovery is attempted.
            if (error != null) {
                Log.i("Branch session failed: " + error.getMessage());
                return;
            }
            // Only params that contain the "otau" key matter; all other deep-link data is ignored.
            if (referringParams != null && referringParams.has(OTAU_DEEP_LINK_KEY)) {
                String deepLink = referringParams.optString(OTAU_DEEP_LINK_KEY);
                // Stored first, so a SystemManager that starts later still picks it up.
                SystemManager.setOTAUDeepLink(deepLink);
                // shared() is null until the SystemManager has started; in that case the stored
                // link is all that is needed.
                if (SystemManager.shared() != null) {
                    SystemManager.shared().getContainerManager().handleOTAUDeepLinkRecovery(deepLink);
                }
            }
        }, activity.getIntent().getData(), activity);
    }

    /**
     * Posts a notification on the app's channel; each one gets its own id, so none replaces
     * another.
     */
    public static void showLocalNotification(String title, String text) {
        // Uses the application instance, so this must not be called before onCreate.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(instance, NotificationUtils.CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_material)
                .setColor(instance.getResources().getColor(R.color.bs_notification_color))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE);
        // getSystemService may return null; then the notification is dropped.
        if (notificationManager != null) {
            // The pre-increment gives the first notification id 1001, and each later one the next
            // number up.
            notificationManager.notify(++notificationId, builder.build());
        }
    }
}
