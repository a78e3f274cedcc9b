/*
 * Builds an ISplashPresenter by calling ActivityModule's provideSplashPresenter with three inputs
 * from stored providers: an AppContext, AndroidServices and a BrandingManager. AndroidServices
 * sits second in the constructor, in create and in the module call, so a change to one of these
 * orders must be made in all three. Providers are read on each get.
 */
package com.almero.humiditrak.injection.module;

import b.a.Factory;
import b.a.Preconditions;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.repository.AndroidServices;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.splash.ISplashPresenter;

import javax.a.Provider;

public final class ActivityModule_ProvideSplashPresenterFactory implements Factory<ISplashPresenter> {
  /**
   * The module whose provideSplashPresenter method builds the presenter.
   */
  private final ActivityModule module;
  private final Provider<AppContext> appContextProvider;
  private final Provider<AndroidServices> androidServicesProvider;
  private final Provider<BrandingManager> brandingManagerProvider;

  /**
   * Assertions must be enabled for these null checks to fire. Otherwise a null provider is stored
   * and throws NullPointerException when get reaches it.
   */
  public ActivityModule_ProvideSplashPresenterFactory(ActivityModule module, Provider<AppContext> appContextProvider, Provider<AndroidServices> androidServicesProvider, Provider<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;  
    assert androidServicesProvider != null;
    this.androidServicesProvider = androidServicesProvider;  
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Reads appContextProvider, androidServicesProvider and brandingManagerProvider in that order on
   * every call. It passes the module's result to Preconditions.checkNotNull with a message that
   * null is not allowed.
   */
  @Override
  public ISplashPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideSplashPresenter(appContextProvider.get(), androidServicesProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISplashPresenter> create(ActivityModule module, Provider<AppContext> appContextProvider, Provider<AndroidServices> androidServicesProvider, Provider<BrandingManager> brandingManagerProvider) {  
    return new ActivityModule_ProvideSplashPresenterFactory(module, appContextProvider, androidServicesProvider, brandingManagerProvider);
  }
}
