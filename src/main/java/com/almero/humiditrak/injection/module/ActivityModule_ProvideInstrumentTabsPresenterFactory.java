/*
 * Builds an IInstrumentTabsPresenter by calling ActivityModule's provideInstrumentTabsPresenter.
 * It passes the AppContext and BrandingManager obtained from two providers at each get. create is
 * a static shortcut for the constructor.
 */
package com.almero.humiditrak.injection.module;

import b.a.Factory;
import b.a.Preconditions;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_tabs.IInstrumentTabsPresenter;

import javax.a.Provider;

public final class ActivityModule_ProvideInstrumentTabsPresenterFactory implements Factory<IInstrumentTabsPresenter> {
  /**
   * The module that constructs the tabs presenter.
   */
  private final ActivityModule module;
  private final Provider<AppContext> appContextProvider;
  private final Provider<BrandingManager> brandingManagerProvider;

  /**
   * The asserts are skipped entirely unless assertions are enabled. In that case a null provider
   * leads to NullPointerException at the first get rather than here.
   */
  public ActivityModule_ProvideInstrumentTabsPresenterFactory(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {
    assert module != null;
    this.module = module;  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;  
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Reads appContextProvider, then brandingManagerProvider, on each call. It passes the module's
   * result to Preconditions.checkNotNull along with a message that null is not allowed.
   */
  @Override
  public IInstrumentTabsPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideInstrumentTabsPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInstrumentTabsPresenter> create(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    return new ActivityModule_ProvideInstrumentTabsPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
