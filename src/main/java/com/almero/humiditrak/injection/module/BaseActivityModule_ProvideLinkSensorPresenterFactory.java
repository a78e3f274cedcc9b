/*
 * Dagger factory for the link-sensor presenter. get() resolves the context and branding manager
 * providers and passes them to the module. The module obtains the presenter through
 * LinkSensorPresenter.getInstance rather than a constructor and does not use its stored activity.
 * The value is null-checked before it is returned, and this factory keeps no instance of its own.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideLinkSensorPresenterFactory
    implements Factory<ILinkSensorPresenter> {
  private final BaseActivityModule module;

  /**
   * Resolved on each get(), never at construction.
   */
  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseActivityModule_ProvideLinkSensorPresenterFactory(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public ILinkSensorPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseActivityModule_ProvideLinkSensorPresenterFactory create(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseActivityModule_ProvideLinkSensorPresenterFactory(
        module, appContextProvider, brandingManagerProvider);
  }

  public static ILinkSensorPresenter provideInstance(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // Unlike the other presenter factories, this path involves no activity cast, so it cannot fail
    // on the hosting activity's type.
    return proxyProvideLinkSensorPresenter(
        module, appContextProvider.get(), brandingManagerProvider.get());
  }

  public static ILinkSensorPresenter proxyProvideLinkSensorPresenter(
      BaseActivityModule instance, AppContext appContext, BrandingManager brandingManager) {
    // A null from getInstance is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideLinkSensorPresenter(appContext, brandingManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
