/*
 * Builds an IInstrumentDetailsPresenter by calling ActivityModule's
 * provideInstrumentDetailsPresenter. The AppContext and BrandingManager it needs are read from the
 * two stored providers at each get, not at construction. The static create is a plain wrapper
 * around the constructor.
 */
package com.almero.humiditrak.injection.module;

import b.a.Factory;
import b.a.Preconditions;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsPresenter;

import javax.a.Provider;

public final class ActivityModule_ProvideInstrumentDetailsPresenterFactory implements Factory<IInstrumentDetailsPresenter> {
  /**
   * The module that actually constructs the presenter.
   */
  private final ActivityModule module;
  private final Provider<AppContext> appContextProvider;
  private final Provider<BrandingManager> brandingManagerProvider;

  /**
   * Nulls are caught here only with assertions enabled. A null provider slipping through otherwise
   * surfaces as NullPointerException inside get.
   */
  public ActivityModule_ProvideInstrumentDetailsPresenterFactory(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;  
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Calls appContextProvider before brandingManagerProvider each time. It hands the module's
   * result to Preconditions.checkNotNull along with a message forbidding null.
   */
  @Override
  public IInstrumentDetailsPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideInstrumentDetailsPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInstrumentDetailsPresenter> create(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    return new ActivityModule_ProvideInstrumentDetailsPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
