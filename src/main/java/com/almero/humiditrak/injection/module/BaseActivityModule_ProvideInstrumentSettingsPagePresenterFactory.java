/*
 * Dagger factory that builds an instrument settings page presenter on demand. get() delegates to
 * provideInstance, which resolves the context and branding manager providers and calls the module.
 * The module's provider method casts the held activity to the settings page view. Because the
 * binding has no scope, each call creates a new presenter.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideInstrumentSettingsPagePresenterFactory
    implements Factory<IInstrumentSettingsPagePresenter> {
  private final BaseActivityModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseActivityModule_ProvideInstrumentSettingsPagePresenterFactory(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // Only stores the module and providers, and no dependency is resolved until get().
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public IInstrumentSettingsPagePresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseActivityModule_ProvideInstrumentSettingsPagePresenterFactory create(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseActivityModule_ProvideInstrumentSettingsPagePresenterFactory(
        module, appContextProvider, brandingManagerProvider);
  }

  public static IInstrumentSettingsPagePresenter provideInstance(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // The context is resolved before the branding manager, and each call asks both providers
    // again.
    return proxyProvideInstrumentSettingsPagePresenter(
        module, appContextProvider.get(), brandingManagerProvider.get());
  }

  public static IInstrumentSettingsPagePresenter proxyProvideInstrumentSettingsPagePresenter(
      BaseActivityModule instance, AppContext appContext, BrandingManager brandingManager) {
    // A null from the module method becomes a NullPointerException with this message instead of a
    // null injection.
    return Preconditions.checkNotNull(
        instance.provideInstrumentSettingsPagePresenter(appContext, brandingManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
