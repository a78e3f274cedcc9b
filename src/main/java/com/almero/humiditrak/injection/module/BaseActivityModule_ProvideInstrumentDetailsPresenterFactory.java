/*
 * Dagger factory for the instrument details presenter. Each get() pulls the application context
 * and branding manager from their providers and hands them to the module, which casts its stored
 * activity to the details view and returns the new presenter. The module method is unscoped, so
 * nothing is cached here and every get() yields a fresh presenter.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideInstrumentDetailsPresenterFactory
    implements Factory<IInstrumentDetailsPresenter> {
  private final BaseActivityModule module;

  /**
   * Held as providers rather than resolved values, so each dependency is fetched at get() time,
   * the context first and then the branding manager.
   */
  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseActivityModule_ProvideInstrumentDetailsPresenterFactory(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public IInstrumentDetailsPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseActivityModule_ProvideInstrumentDetailsPresenterFactory create(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseActivityModule_ProvideInstrumentDetailsPresenterFactory(
        module, appContextProvider, brandingManagerProvider);
  }

  public static IInstrumentDetailsPresenter provideInstance(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // Both providers are queried once per call. A ClassCastException from the module surfaces here
    // if the activity is not a details view.
    return proxyProvideInstrumentDetailsPresenter(
        module, appContextProvider.get(), brandingManagerProvider.get());
  }

  public static IInstrumentDetailsPresenter proxyProvideInstrumentDetailsPresenter(
      BaseActivityModule instance, AppContext appContext, BrandingManager brandingManager) {
    // A null result from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideInstrumentDetailsPresenter(appContext, brandingManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
