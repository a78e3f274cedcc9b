/*
 * Supplies the instrument brief list presenter to the Dagger graph by delegating to
 * BaseActivityModule. A call to get fetches an AppContext and a BrandingManager from their
 * providers, passes them to the module's provide method and rejects a null result. Nothing is
 * cached here, so each get asks the module again.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.my_instruments.IMyInstrumentBriefListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideMyInstrumentBriefListPresenterFactory implements Factory<IMyInstrumentBriefListPresenter> {
  /**
   * Module whose provideMyInstrumentBriefListPresenter method does the actual construction.
   */
  private final BaseActivityModule module;

  /**
   * Providers are held rather than their values, so each get pulls the dependencies at that
   * moment.
   */
  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseActivityModule_ProvideMyInstrumentBriefListPresenterFactory(BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public IMyInstrumentBriefListPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Static entry point equivalent to the constructor, for code wiring the graph.
   */
  public static BaseActivityModule_ProvideMyInstrumentBriefListPresenterFactory create(
      BaseActivityModule module, Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseActivityModule_ProvideMyInstrumentBriefListPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Resolves both providers in argument order, AppContext first and then BrandingManager, and
   * hands the values on.
   */
  public static IMyInstrumentBriefListPresenter provideInstance(BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return proxyProvideMyInstrumentBriefListPresenter(module, appContextProvider.get(), brandingManagerProvider.get());
  }

  /**
   * Callable directly with ready values; a null from the module makes Preconditions throw a
   * NullPointerException carrying the message shown.
   */
  public static IMyInstrumentBriefListPresenter proxyProvideMyInstrumentBriefListPresenter(
      BaseActivityModule instance, AppContext appContext, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideMyInstrumentBriefListPresenter(appContext, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
