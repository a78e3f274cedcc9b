/*
 * Supplies the splash presenter to the Dagger graph by delegating to
 * BaseActivityModule.provideSplashPresenter. Unlike the two-dependency factories beside it, it
 * also needs AndroidServices. Three providers are therefore resolved on every get, in the order
 * AppContext, AndroidServices, BrandingManager, before the module builds the presenter. A null
 * presenter is turned into an exception.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.repository.AndroidServices;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.splash.ISplashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideSplashPresenterFactory implements Factory<ISplashPresenter> {
  private final BaseActivityModule module;

  private final Provider<AppContext> appContextProvider;

  /**
   * Extra dependency for this presenter; its position in every signature here must match the
   * parameter order of the module method.
   */
  private final Provider<AndroidServices> androidServicesProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseActivityModule_ProvideSplashPresenterFactory(BaseActivityModule module,
      Provider<AppContext> appContextProvider, Provider<AndroidServices> androidServicesProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.androidServicesProvider = androidServicesProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Nothing is cached, so two calls return whatever the module produces on two separate
   * invocations.
   */
  @Override
  public ISplashPresenter get() {
    return provideInstance(module, appContextProvider, androidServicesProvider, brandingManagerProvider);
  }

  public static BaseActivityModule_ProvideSplashPresenterFactory create(BaseActivityModule module,
      Provider<AppContext> appContextProvider, Provider<AndroidServices> androidServicesProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseActivityModule_ProvideSplashPresenterFactory(module, appContextProvider, androidServicesProvider, brandingManagerProvider);
  }

  /**
   * Each provider's get runs once per call, from left to right.
   */
  public static ISplashPresenter provideInstance(BaseActivityModule module,
      Provider<AppContext> appContextProvider, Provider<AndroidServices> androidServicesProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return proxyProvideSplashPresenter(module, appContextProvider.get(), androidServicesProvider.get(), brandingManagerProvider.get());
  }

  /**
   * A null from the module throws a NullPointerException with the message given.
   */
  public static ISplashPresenter proxyProvideSplashPresenter(BaseActivityModule instance,
      AppContext appContext, AndroidServices androidServices, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideSplashPresenter(appContext, androidServices, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
