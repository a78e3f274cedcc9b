/*
 * Supplies the instrument details presenter to the Dagger graph through
 * BaseFragmentModule.provideInstrumentDetailsPresenter. Every get resolves an AppContext and a
 * BrandingManager, lets the module build a presenter around its stored fragment, and refuses a
 * null result. Only the module and the two providers are kept as state.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseFragmentModule_ProvideInstrumentDetailsPresenterFactory implements Factory<IInstrumentDetailsPresenter> {
  /**
   * Module holding the fragment that the presenter is built around.
   */
  private final BaseFragmentModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseFragmentModule_ProvideInstrumentDetailsPresenterFactory(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Can also throw the ClassCastException raised by the module when its fragment is not an
   * IInstrumentDetailsFragment.
   */
  @Override
  public IInstrumentDetailsPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseFragmentModule_ProvideInstrumentDetailsPresenterFactory create(
      BaseFragmentModule module, Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseFragmentModule_ProvideInstrumentDetailsPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Resolves the AppContext provider first, then the BrandingManager provider, once each per call.
   */
  public static IInstrumentDetailsPresenter provideInstance(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return proxyProvideInstrumentDetailsPresenter(module, appContextProvider.get(), brandingManagerProvider.get());
  }

  /**
   * A null presenter from the module is turned into a NullPointerException carrying the message.
   */
  public static IInstrumentDetailsPresenter proxyProvideInstrumentDetailsPresenter(
      BaseFragmentModule instance, AppContext appContext, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideInstrumentDetailsPresenter(appContext, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
