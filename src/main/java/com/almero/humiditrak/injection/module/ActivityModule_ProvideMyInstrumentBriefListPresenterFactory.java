/*
 * Builds an IMyInstrumentBriefListPresenter through ActivityModule's
 * provideMyInstrumentBriefListPresenter. It supplies an AppContext and a BrandingManager read from
 * the stored providers on every get. The static create constructs an identical factory.
 */
package com.almero.humiditrak.injection.module;

import b.a.Factory;
import b.a.Preconditions;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.my_instruments.IMyInstrumentBriefListPresenter;

import javax.a.Provider;

public final class ActivityModule_ProvideMyInstrumentBriefListPresenterFactory implements Factory<IMyInstrumentBriefListPresenter> {
  /**
   * The module that performs the presenter construction.
   */
  private final ActivityModule module;
  private final Provider<AppContext> appContextProvider;
  private final Provider<BrandingManager> brandingManagerProvider;

  /**
   * The asserts matter only when assertions are enabled. Otherwise null providers are stored as
   * given and cause NullPointerException in get.
   */
  public ActivityModule_ProvideMyInstrumentBriefListPresenterFactory(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;  
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Each call queries appContextProvider, then brandingManagerProvider, and asks the module anew.
   * It passes the result to Preconditions.checkNotNull with a message forbidding null.
   */
  @Override
  public IMyInstrumentBriefListPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideMyInstrumentBriefListPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMyInstrumentBriefListPresenter> create(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    return new ActivityModule_ProvideMyInstrumentBriefListPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
