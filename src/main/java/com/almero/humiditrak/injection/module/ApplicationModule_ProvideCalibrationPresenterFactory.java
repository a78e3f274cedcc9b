/*
 * Dagger Factory that yields the ICalibrationPresenter built by
 * ApplicationModule.provideCalibrationPresenter. It holds the module plus Providers for AppContext
 * and BrandingManager. On each get() it pulls one value from each Provider and passes both through
 * the static proxy, which guards against a null result.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.calibration.ICalibrationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCalibrationPresenterFactory implements Factory<ICalibrationPresenter> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  /**
   * This Provider is queried on every get(), so the new presenter receives whatever it returns at
   * that moment.
   */
  private final Provider<BrandingManager> brandingManagerProvider;

  public ApplicationModule_ProvideCalibrationPresenterFactory(ApplicationModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public ICalibrationPresenter get() {  
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static ICalibrationPresenter provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {
    // The arguments are evaluated left to right, so AppContext is fetched before BrandingManager.
    return proxyProvideCalibrationPresenter(module, appContextProvider.get(), brandingManagerProvider.get());
  }

  public static ApplicationModule_ProvideCalibrationPresenterFactory create(ApplicationModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    return new ApplicationModule_ProvideCalibrationPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * The module method constructs a new CalibrationPresenter on each call; checkNotNull throws a
   * NullPointerException if it ever returns null.
   */
  public static ICalibrationPresenter proxyProvideCalibrationPresenter(ApplicationModule instance, AppContext appContext, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideCalibrationPresenter(appContext, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }

}
