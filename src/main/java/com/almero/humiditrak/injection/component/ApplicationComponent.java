/*
 * Declares the app-wide singleton Dagger graph built from ApplicationModule, together with the
 * accessors that dependent components read from it. Each method returns the graph's binding for
 * its type. The activity component calls context, provideBrandingManager and
 * provideAndroidServices, and it throws if any of them returns null.
 */
package com.almero.humiditrak.injection.component;

import android.content.SharedPreferences;

import com.ralrovo.Foreground;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.injection.module.ApplicationModule;
import com.almero.humiditrak.repository.AndroidServices;
import com.almero.humiditrak.synchronization.controllers.SyncController;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.calibration.ICalibrationPresenter;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorPresenter;
import com.almero.humiditrak.ui.purchasing.IPurchasingPresenter;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DatabaseUtil;
import com.almero.humiditrak.utils.SpCache;
import com.google.firebase.FirebaseApp;

import dagger.Component;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import javax.inject.Singleton;

/**
 * This component allows inject the dependencies where Singleton scoped annotation is used
 * across the application.
 */
@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {
    //Exposed to sub-graphs
    AppContext context();

    // Each provide method exposes one binding to dependent components, and a type that is not
    // listed here cannot be reached from them.
    Foreground provideForeground();
    BrandingManager provideBrandingManager();
    AndroidServices provideAndroidServices();

    Common provideCommon();
    Branch provideBranch();
    Fabric provideFabric();
    FirebaseApp provideFirebaseApp();

    DatabaseUtil provideDatabaseUtil();
    SpCache provideSpCache();
    ICalibrationPresenter provideCalibrationPresenter();
    ILinkSensorPresenter provideLinkSensorPresenter();
    IPurchasingPresenter providePurchasingPresenter();
    SharedPreferences providesSharedPreferences();
    SyncController provideSyncController();
}
