/*
 * Builds an IShopPresenter on each get() call by resolving the AppContext and BrandingManager
 * providers and passing both values to FragmentModule.provideShopPresenter. Every call therefore
 * yields a new presenter unless the caller keeps it. The static helpers let the same path run
 * without an instance of this class.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.shop.base.IShopPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideShopPresenterFactory implements Factory<IShopPresenter> {
  private final FragmentModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public FragmentModule_ProvideShopPresenterFactory(
      FragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public IShopPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static FragmentModule_ProvideShopPresenterFactory create(
      FragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new FragmentModule_ProvideShopPresenterFactory(
        module, appContextProvider, brandingManagerProvider);
  }

  public static IShopPresenter provideInstance(
      FragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // Both providers are resolved on every call, AppContext first, before the module method runs.
    return proxyProvideShopPresenter(module, appContextProvider.get(), brandingManagerProvider.get());
  }

  public static IShopPresenter proxyProvideShopPresenter(
      FragmentModule module, AppContext appContext, BrandingManager brandingManager) {
    // A null from the module becomes a NullPointerException carrying this message instead of
    // reaching the injected field.
    return Preconditions.checkNotNull(
        module.provideShopPresenter(appContext, brandingManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
