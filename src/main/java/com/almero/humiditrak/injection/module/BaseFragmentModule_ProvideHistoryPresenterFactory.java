/*
 * Supplies the history presenter to the Dagger graph by calling
 * BaseFragmentModule.provideHistoryPresenter with an AppContext and a BrandingManager taken from
 * providers. The module instance carries the fragment, so the presenter is bound to whichever
 * fragment that module was created with. A null result is rejected.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.history.IHistoryPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseFragmentModule_ProvideHistoryPresenterFactory implements Factory<IHistoryPresenter> {
  /**
   * Fragment-holding module; its provide method casts that fragment to IHistoryFragment.
   */
  private final BaseFragmentModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseFragmentModule_ProvideHistoryPresenterFactory(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Each call yields a new presenter, since the module method constructs one every time.
   */
  @Override
  public IHistoryPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseFragmentModule_ProvideHistoryPresenterFactory create(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseFragmentModule_ProvideHistoryPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Pulls AppContext and then BrandingManager from their providers, and passes the values on.
   */
  public static IHistoryPresenter provideInstance(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return proxyProvideHistoryPresenter(module, appContextProvider.get(), brandingManagerProvider.get());
  }

  /**
   * A null from the module makes Preconditions throw a NullPointerException with this message.
   */
  public static IHistoryPresenter proxyProvideHistoryPresenter(BaseFragmentModule instance,
      AppContext appContext, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideHistoryPresenter(appContext, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
