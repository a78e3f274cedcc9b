/*
 * Builds an IInstrumentSettingsPagePresenter through ActivityModule's
 * provideInstrumentSettingsPagePresenter. It feeds that method an AppContext and a BrandingManager
 * taken from stored providers. Values are fetched on each get rather than once, and create simply
 * forwards to the constructor.
 */
package com.almero.humiditrak.injection.module;

import b.a.Factory;
import b.a.Preconditions;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPagePresenter;

import javax.a.Provider;

public final class ActivityModule_ProvideInstrumentSettingsPagePresenterFactory implements Factory<IInstrumentSettingsPagePresenter> {
  /**
   * The module whose provideInstrumentSettingsPagePresenter method creates the presenter.
   */
  private final ActivityModule module;
  private final Provider<AppContext> appContextProvider;
  private final Provider<BrandingManager> brandingManagerProvider;

  /**
   * The asserts have effect only when the runtime enables assertions. Without that, null providers
   * are accepted and only fail with NullPointerException when get dereferences them.
   */
  public ActivityModule_ProvideInstrumentSettingsPagePresenterFactory(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;  
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Fetches the context first, then branding, and asks the module for a presenter on every call.
   * The result is passed to Preconditions.checkNotNull with a no-null message.
   */
  @Override
  public IInstrumentSettingsPagePresenter get() {  
    return Preconditions.checkNotNull(
        module.provideInstrumentSettingsPagePresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInstrumentSettingsPagePresenter> create(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    return new ActivityModule_ProvideInstrumentSettingsPagePresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
