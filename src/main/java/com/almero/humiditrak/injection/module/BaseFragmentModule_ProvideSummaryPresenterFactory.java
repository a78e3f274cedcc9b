/*
 * Supplies the summary presenter to the Dagger graph through
 * BaseFragmentModule.provideSummaryPresenter. Every get resolves an AppContext and a
 * BrandingManager and lets the module build a SummaryPresenter around its fragment. A null result
 * is refused before it reaches the caller.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.summary.ISummaryPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseFragmentModule_ProvideSummaryPresenterFactory implements Factory<ISummaryPresenter> {
  /**
   * Module whose fragment must implement ISummaryFragment for its provide method to succeed.
   */
  private final BaseFragmentModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseFragmentModule_ProvideSummaryPresenterFactory(BaseFragmentModule module,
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
  public ISummaryPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseFragmentModule_ProvideSummaryPresenterFactory create(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseFragmentModule_ProvideSummaryPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Resolves AppContext first, then BrandingManager, and passes both to the module.
   */
  public static ISummaryPresenter provideInstance(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return proxyProvideSummaryPresenter(module, appContextProvider.get(), brandingManagerProvider.get());
  }

  /**
   * Preconditions throws a NullPointerException carrying the message when the module returns null.
   */
  public static ISummaryPresenter proxyProvideSummaryPresenter(BaseFragmentModule instance,
      AppContext appContext, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideSummaryPresenter(appContext, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
