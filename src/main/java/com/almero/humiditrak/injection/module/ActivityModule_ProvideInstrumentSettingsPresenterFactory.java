/*
 * Builds an IInstrumentSettingsPresenter by delegating to ActivityModule's
 * provideInstrumentSettingsPresenter. The AppContext and BrandingManager arguments come from two
 * providers queried at each get. The static create builds the same object as the constructor.
 */
package com.almero.humiditrak.injection.module;

import b.a.Factory;
import b.a.Preconditions;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsPresenter;

import javax.a.Provider;

public final class ActivityModule_ProvideInstrumentSettingsPresenterFactory implements Factory<IInstrumentSettingsPresenter> {
  /**
   * The module that owns the provideInstrumentSettingsPresenter method called from get.
   */
  private final ActivityModule module;
  private final Provider<AppContext> appContextProvider;
  private final Provider<BrandingManager> brandingManagerProvider;

  /**
   * Null arguments are rejected here only when assertions are enabled. Otherwise the failure moves
   * to get as a NullPointerException.
   */
  public ActivityModule_ProvideInstrumentSettingsPresenterFactory(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;  
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Every call queries both providers, context first, and gets a presenter from the module.
   * Whether it is a new one is up to the module. The result goes through
   * Preconditions.checkNotNull with a no-null message.
   */
  @Override
  public IInstrumentSettingsPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideInstrumentSettingsPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInstrumentSettingsPresenter> create(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    return new ActivityModule_ProvideInstrumentSettingsPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
