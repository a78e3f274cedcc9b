/*
 * Dagger factory that produces the instrument tabs presenter each time it is asked. The static
 * provideInstance reads the context and branding manager from their providers and passes them to
 * the module, which casts its activity to the tabs view. proxyProvideInstrumentTabsPresenter wraps
 * that call in a non-null check, and no instance is cached here or in the module binding.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_tabs.IInstrumentTabsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideInstrumentTabsPresenterFactory
    implements Factory<IInstrumentTabsPresenter> {
  private final BaseActivityModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseActivityModule_ProvideInstrumentTabsPresenterFactory(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public IInstrumentTabsPresenter get() {
    // Follows the same path as the static provideInstance, using the providers held in this
    // factory.
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseActivityModule_ProvideInstrumentTabsPresenterFactory create(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // Builds a factory without resolving anything; the providers are read only on get().
    return new BaseActivityModule_ProvideInstrumentTabsPresenterFactory(
        module, appContextProvider, brandingManagerProvider);
  }

  public static IInstrumentTabsPresenter provideInstance(
      BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // Each call fetches both dependencies anew, the context first.
    return proxyProvideInstrumentTabsPresenter(
        module, appContextProvider.get(), brandingManagerProvider.get());
  }

  public static IInstrumentTabsPresenter proxyProvideInstrumentTabsPresenter(
      BaseActivityModule instance, AppContext appContext, BrandingManager brandingManager) {
    // A null presenter triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideInstrumentTabsPresenter(appContext, brandingManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
