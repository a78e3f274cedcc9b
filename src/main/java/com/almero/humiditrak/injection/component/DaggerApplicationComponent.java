/*
 * Builds and holds the application-wide object graph: a Builder takes an ApplicationModule, the
 * constructor wires lazily created, cached providers around the module's factory methods, and the
 * public accessors hand out the cached objects. Most objects need the AppContext, so its provider
 * is created first and passed into the other factories; the branding manager and sync controller
 * providers feed the presenter providers in the same way. Nothing is built until an accessor is
 * first called, after which that accessor returns the same instance for the lifetime of this
 * component. DatabaseUtil is the one exception: the module is asked for it again on each request.
 */
package com.almero.humiditrak.injection.component;

import android.content.SharedPreferences;

import com.ralrovo.Foreground;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.injection.module.ApplicationModule;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideAndroidServicesFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideBranchFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideBrandingManagerFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideCalibrationPresenterFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideCommonFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideContextFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideDatabaseUtilFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideFabricFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideFirebaseAppFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideForegroundFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideLinkSensorPresenterFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvidePurchasingPresenterFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideSpCacheFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvideSyncControllerFactory;
import com.almero.humiditrak.injection.module.ApplicationModule_ProvidesSharedPreferencesFactory;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each Provider field wraps a module factory in DoubleCheck, so the first get() calls the module
   * method and later calls return that same object; DoubleCheck locks around the first creation so
   * concurrent first calls still yield one instance.
   */
  private Provider<Common> provideCommonProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<FirebaseApp> provideFirebaseAppProvider;

  private Provider<Branch> provideBranchProvider;

  private Provider<Fabric> provideFabricProvider;

  private Provider<AndroidServices> provideAndroidServicesProvider;

  private Provider<Foreground> provideForegroundProvider;

  private Provider<SpCache> provideSpCacheProvider;

  private Provider<BrandingManager> provideBrandingManagerProvider;

  private Provider<ICalibrationPresenter> provideCalibrationPresenterProvider;

  private Provider<ILinkSensorPresenter> provideLinkSensorPresenterProvider;

  private Provider<IPurchasingPresenter> providePurchasingPresenterProvider;

  private Provider<SyncController> provideSyncControllerProvider;

  private Provider<AppContext> provideContextProvider;

  /**
   * Kept only for provideDatabaseUtil, which calls the module directly instead of going through a
   * cached provider.
   */
  private ApplicationModule applicationModule;

  /**
   * Callers must set an ApplicationModule on the returned Builder before build(), otherwise build
   * throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wiring order matters: each create call captures the current value of the provider fields it is
   * given, so a dependency's field must already be assigned; if provideContextProvider were set
   * after the factories that take it, those factories would hold null and fail on first use.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule, provideContextProvider));

    // The Common factory takes only the module, with no context dependency.
    this.provideCommonProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCommonFactory.create(builder.applicationModule));

    this.provideBranchProvider =
        DoubleCheck.provider(ApplicationModule_ProvideBranchFactory.create(builder.applicationModule, provideContextProvider));

    this.provideFabricProvider =
        DoubleCheck.provider(ApplicationModule_ProvideFabricFactory.create(builder.applicationModule, provideContextProvider));

    // Depends on both the context and Common providers, so it must come after both.
    this.provideAndroidServicesProvider =
        DoubleCheck.provider(ApplicationModule_ProvideAndroidServicesFactory.create(builder.applicationModule, provideContextProvider, provideCommonProvider));

    this.provideForegroundProvider =
            DoubleCheck.provider(ApplicationModule_ProvideForegroundFactory.create(builder.applicationModule, provideContextProvider));

    this.provideSpCacheProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSpCacheFactory.create(builder.applicationModule, provideContextProvider));

    this.applicationModule = builder.applicationModule;

    this.provideBrandingManagerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideBrandingManagerFactory.create(builder.applicationModule, provideContextProvider));

    // The calibration, purchasing and link-sensor presenters all receive the single cached
    // BrandingManager, so its provider must be assigned above them.
    this.provideCalibrationPresenterProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCalibrationPresenterFactory.create(builder.applicationModule, provideContextProvider, provideBrandingManagerProvider));

    // FirebaseApp is not needed by any other provider in this class; it is created only when
    // provideFirebaseApp is called.
    this.provideFirebaseAppProvider =
        DoubleCheck.provider(ApplicationModule_ProvideFirebaseAppFactory.create(builder.applicationModule, provideContextProvider));

    this.provideSyncControllerProvider =
            DoubleCheck.provider(ApplicationModule_ProvideSyncControllerFactory.create(builder.applicationModule, provideContextProvider));

    // Purchasing also needs the SyncController provider assigned just above; the presenter gets
    // the same cached controller that provideSyncController returns.
    this.providePurchasingPresenterProvider =
            DoubleCheck.provider(ApplicationModule_ProvidePurchasingPresenterFactory.create(builder.applicationModule, provideContextProvider, provideBrandingManagerProvider, provideSyncControllerProvider));

    this.provideLinkSensorPresenterProvider =
            DoubleCheck.provider(ApplicationModule_ProvideLinkSensorPresenterFactory.create(builder.applicationModule, provideContextProvider, provideBrandingManagerProvider));
  }

  @Override
  public AppContext context() {
    return provideContextProvider.get();
  }

  @Override
  public AndroidServices provideAndroidServices() {
    return provideAndroidServicesProvider.get();
  }

  @Override
  public Branch provideBranch() {
    return provideBranchProvider.get();
  }

  @Override
  public BrandingManager provideBrandingManager() {
    return provideBrandingManagerProvider.get();
  }

  @Override
  public ICalibrationPresenter provideCalibrationPresenter() {
    return provideCalibrationPresenterProvider.get();
  }

  @Override
  public Common provideCommon() {
    return provideCommonProvider.get();
  }

  @Override
  public DatabaseUtil provideDatabaseUtil() {
    // Not cached: every call runs the module's DatabaseUtil method again, passing the cached
    // AppContext; the context provider is resolved first, so a first call here also creates the
    // context.
    return ApplicationModule_ProvideDatabaseUtilFactory.proxyProvideDatabaseUtil(applicationModule, provideContextProvider.get());
  }

  @Override
  public Fabric provideFabric() {
    return provideFabricProvider.get();
  }

  @Override
  public FirebaseApp provideFirebaseApp() {
    return provideFirebaseAppProvider.get();
  }

  @Override
  public Foreground provideForeground() {
    return provideForegroundProvider.get();
  }

  @Override
  public ILinkSensorPresenter provideLinkSensorPresenter() {
    return provideLinkSensorPresenterProvider.get();
  }

  @Override
  public IPurchasingPresenter providePurchasingPresenter() {
    return providePurchasingPresenterProvider.get();
  }

  @Override
  public SpCache provideSpCache() {
    return provideSpCacheProvider.get();
  }

  @Override
  public SyncController provideSyncController() {
    return provideSyncControllerProvider.get();
  }

  @Override
  public SharedPreferences providesSharedPreferences() {
    return providesSharedPreferencesProvider.get();
  }

  /**
   * Private so instances come only from Builder.build, which has already checked that the module
   * is set.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull rejects null at once with a NullPointerException, so a null module is caught
      // here rather than in build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // Covers the case where applicationModule(...) was never called; getCanonicalName puts the
      // module's full class name in the message.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  }
}
