/*
 * Dagger module that supplies app-wide objects, each built from the single AppContext given to the
 * constructor. Every method except provideDatabaseUtil is scoped @Singleton. Some providers feed
 * others: BrandingManager goes into the calibration, link-sensor and purchasing presenters, and
 * the purchasing presenter also takes the purchase sync controller from SyncController. Some
 * objects are constructed directly, while others come from static getInstance or init methods.
 */
package com.almero.humiditrak.injection.module;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.ralrovo.Foreground;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.repository.AndroidServices;
import com.almero.humiditrak.synchronization.controllers.SyncController;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.calibration.CalibrationPresenter;
import com.almero.humiditrak.ui.calibration.ICalibrationPresenter;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorPresenter;
import com.almero.humiditrak.ui.link_sensor.LinkSensorPresenter;
import com.almero.humiditrak.ui.purchasing.IPurchasingPresenter;
import com.almero.humiditrak.ui.purchasing.PurchasingPresenter;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DatabaseUtil;
import com.almero.humiditrak.utils.SpCache;
import com.google.firebase.FirebaseApp;

import dagger.Provides;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {

    /**
     * This is the context passed in at construction, and provideContext returns this same object,
     * so every provider here that takes an AppContext receives it.
     */
    protected final AppContext mAppContext;

    public ApplicationModule(AppContext appContext) {
        mAppContext = appContext;
    }

    @Provides
    @Singleton
    public AppContext provideContext() {
        return mAppContext;
    }

    @Provides
    @Singleton
    public AndroidServices provideAndroidServices(AppContext context, Common utils) {
        return new AndroidServices(context, utils);
    }

    @Provides
    @Singleton
    public Branch provideBranch(AppContext appContext) {
        // getAutoInstance runs first so that the shared Branch object exists before getInstance
        // reads it; its own return value is ignored.
        Branch.getAutoInstance(appContext);
        return Branch.getInstance();
    }

    @Provides
    @Singleton
    public BrandingManager provideBrandingManager(AppContext appContext) {
        return new BrandingManager(appContext);
    }

    @Provides
    @Singleton
    public ICalibrationPresenter provideCalibrationPresenter(AppContext appContext, BrandingManager brandingManager) {
        return new CalibrationPresenter(appContext, brandingManager);
    }

    @Provides
    @Singleton
    public Common provideCommon() {
        return new Common();
    }

    @Provides
    public DatabaseUtil provideDatabaseUtil(AppContext context) {
        // This method has no @Singleton, so each injection calls getInstance and open again
        // instead of reusing one result.
        return DatabaseUtil.getInstance(context).open();
    }

    @Provides
    @Singleton
    public Fabric provideFabric(AppContext appContext) {
        // This registers the Answers and Crashlytics kits and returns the Fabric object that
        // Fabric.with gives back.
        return Fabric.with(new Fabric.Builder(appContext)
                .kits(new Answers(), new Crashlytics())
                .debuggable(true)
                .build());
    }

    @Provides
    @Singleton
    public FirebaseApp provideFirebaseApp(AppContext context) {
        return FirebaseApp.initializeApp(context);
    }

    @Provides
    @Singleton
    public Foreground provideForeground(AppContext ctx) {
        return Foreground.init(ctx);
    }

    @Provides
    @Singleton
    public ILinkSensorPresenter provideLinkSensorPresenter(AppContext context, BrandingManager brandingManager) {
        // The presenter comes from LinkSensorPresenter's static getInstance, not from a
        // constructor as with the calibration and purchasing presenters.
        return LinkSensorPresenter.getInstance(context, brandingManager);
    }

    @Provides
    @Singleton
    public IPurchasingPresenter providePurchasingPresenter(AppContext appContext, BrandingManager brandingManager, SyncController syncController) {
        // The presenter is given only the purchase sync controller taken from the SyncController,
        // not the SyncController itself.
        return new PurchasingPresenter(appContext, brandingManager, syncController.getPurchaseSyncController());
    }

    @Provides
    @Singleton
    public SpCache provideSpCache(AppContext context) {
        return SpCache.init(context);
    }

    @Provides
    @Singleton
    public SyncController provideSyncController(AppContext appContext) {
        return SyncController.getInstance(appContext);
    }

    @Provides
    @Singleton
    public SharedPreferences providesSharedPreferences(AppContext app) {
        // This returns the app's default shared preferences file, as read through androidx
        // PreferenceManager.
        return PreferenceManager.getDefaultSharedPreferences(app);
    }
}
