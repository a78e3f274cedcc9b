/*
 * Supplies IInstrumentSettingsPresenter objects by forwarding to
 * FragmentModule.provideInstrumentSettingsPresenter. The factory holds the module, an AppContext
 * source and a BrandingManager source, all final and set once at construction.
 */
package com.almero.humiditrak.injection.module;

import b.a.b_2;
import b.a.d_2;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsPresenter;

import javax.a.a_2;

public final class FragmentModule_ProvideInstrumentSettingsPresenterFactory implements b_2<IInstrumentSettingsPresenter> {
  private final FragmentModule module;
  private final a_2<AppContext> appContextProvider;
  private final a_2<BrandingManager> brandingManagerProvider;

  public FragmentModule_ProvideInstrumentSettingsPresenterFactory(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;    
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;    
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
      }

  @Override
  public IInstrumentSettingsPresenter get() {  
    // Each call pulls values from both sources and asks the module for a presenter, so this class
    // caches no instance; the result passes through d_2.a with the message about non-null returns.
    return d_2.a(
      module.provideInstrumentSettingsPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<IInstrumentSettingsPresenter> create(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    return new FragmentModule_ProvideInstrumentSettingsPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
