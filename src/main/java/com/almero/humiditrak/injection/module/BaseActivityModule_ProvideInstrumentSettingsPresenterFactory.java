/*
 * Dagger factory for the instrument settings presenter. Its fields hold the module and two
 * providers. get() resolves both providers and calls the module method, which casts the stored
 * activity to the settings view and constructs the presenter. The binding is unscoped, so no
 * instance is kept between calls.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideInstrumentSettingsPresenterFactory
    implements Factory<IInstrumentSettingsPresenter> {
  private final BaseActivityModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseActivityModule_ProvideInstrumentSettingsPresenterFactory(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // Nothing is fetched here. The providers are queried only inside provideInstance, once per
    // request.
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public IInstrumentSettingsPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseActivityModule_ProvideInstrumentSettingsPresenterFactory create(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseActivityModule_ProvideInstrumentSettingsPresenterFactory(
        module, appContextProvider, brandingManagerProvider);
  }

  public static IInstrumentSettingsPresenter provideInstance(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // If the hosting activity does not implement the settings view type, the module's cast fails
    // with ClassCastException during this call.
    return proxyProvideInstrumentSettingsPresenter(
        module, appContextProvider.get(), brandingManagerProvider.get());
  }

  public static IInstrumentSettingsPresenter proxyProvideInstrumentSettingsPresenter(
      BaseActivityModule instance, AppContext appContext, BrandingManager brandingManager) {
    // Throws NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideInstrumentSettingsPresenter(appContext, brandingManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
