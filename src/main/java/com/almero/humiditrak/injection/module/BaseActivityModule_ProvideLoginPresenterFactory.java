/*
 * Dagger factory for the login presenter. Each get() resolves the context and branding manager
 * providers and calls the module to construct a presenter around its activity, cast to the login
 * view. Because the binding is unscoped, each request yields a distinct presenter.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.login.ILoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideLoginPresenterFactory
    implements Factory<ILoginPresenter> {
  private final BaseActivityModule module;

  private final Provider<AppContext> appContextProvider;

  /**
   * These are providers, not values, so the branding manager is fetched on every get().
   */
  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseActivityModule_ProvideLoginPresenterFactory(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public ILoginPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Only stores its arguments, and dependencies are not touched until get().
   */
  public static BaseActivityModule_ProvideLoginPresenterFactory create(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseActivityModule_ProvideLoginPresenterFactory(
        module, appContextProvider, brandingManagerProvider);
  }

  public static ILoginPresenter provideInstance(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // Throws a ClassCastException from the module if the hosting activity does not implement the
    // login view.
    return proxyProvideLoginPresenter(
        module, appContextProvider.get(), brandingManagerProvider.get());
  }

  public static ILoginPresenter proxyProvideLoginPresenter(
      BaseActivityModule instance, AppContext appContext, BrandingManager brandingManager) {
    // A null presenter becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideLoginPresenter(appContext, brandingManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
