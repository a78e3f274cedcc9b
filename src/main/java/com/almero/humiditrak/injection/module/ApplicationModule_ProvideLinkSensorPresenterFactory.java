/*
 * Dagger Factory that hands out the ILinkSensorPresenter from
 * ApplicationModule.provideLinkSensorPresenter, which calls LinkSensorPresenter.getInstance
 * instead of a constructor. Its Providers for AppContext and BrandingManager are read on each
 * get(). The two values then pass through the static proxy, which applies a null check.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLinkSensorPresenterFactory implements Factory<ILinkSensorPresenter> {
  private final ApplicationModule module;

  private final Provider<AppContext> mAppContextProvider;

  private final Provider<BrandingManager> mBrandingManagerProvider;

  public ApplicationModule_ProvideLinkSensorPresenterFactory(ApplicationModule module, Provider<AppContext> mAppContextProvider, Provider<BrandingManager> mBrandingManagerProvider) {  
    this.module = module;
    this.mAppContextProvider = mAppContextProvider;
    this.mBrandingManagerProvider = mBrandingManagerProvider;
  }

  @Override
  public ILinkSensorPresenter get() {  
    return provideInstance(module, mAppContextProvider, mBrandingManagerProvider);
  }

  public static ILinkSensorPresenter provideInstance(ApplicationModule module, Provider<AppContext> mAppContextProvider, Provider<BrandingManager> mBrandingManagerProvider) {
    // Both values come fresh from their Providers on each call, with AppContext fetched before
    // BrandingManager.
    return proxyProvideLinkSensorPresenter(module, mAppContextProvider.get(), mBrandingManagerProvider.get());
  }

  public static ApplicationModule_ProvideLinkSensorPresenterFactory create(ApplicationModule module, Provider<AppContext> mAppContextProvider, Provider<BrandingManager> mBrandingManagerProvider) {  
    return new ApplicationModule_ProvideLinkSensorPresenterFactory(module, mAppContextProvider, mBrandingManagerProvider);
  }

  /**
   * Because provideLinkSensorPresenter defers to getInstance, the result is whatever that static
   * method returns for these two arguments; a null result becomes a NullPointerException.
   */
  public static ILinkSensorPresenter proxyProvideLinkSensorPresenter(ApplicationModule instance, AppContext context, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideLinkSensorPresenter(context, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }

}
