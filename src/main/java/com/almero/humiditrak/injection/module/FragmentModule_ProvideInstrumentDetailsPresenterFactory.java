/*
 * Builds IInstrumentDetailsPresenter instances by delegating to
 * FragmentModule.provideInstrumentDetailsPresenter. Construction only records the module and the
 * AppContext and BrandingManager sources, and no dependency is fetched until get() runs.
 */
package com.almero.humiditrak.injection.module;

import b.a.b_2;
import b.a.d_2;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsPresenter;

import javax.a.a_2;

public final class FragmentModule_ProvideInstrumentDetailsPresenterFactory implements b_2<IInstrumentDetailsPresenter> {
  private final FragmentModule module;
  private final a_2<AppContext> appContextProvider;
  private final a_2<BrandingManager> brandingManagerProvider;

  public FragmentModule_ProvideInstrumentDetailsPresenterFactory(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    // These asserts run only with assertions enabled; otherwise null arguments are accepted here
    // and show up as a NullPointerException on the first get().
    assert module != null;
    this.module = module;    
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;    
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
      }

  @Override
  public IInstrumentDetailsPresenter get() {  
    // The two sources are read in argument order, AppContext first, and the module's result is
    // returned through d_2.a with the null message.
    return d_2.a(
      module.provideInstrumentDetailsPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<IInstrumentDetailsPresenter> create(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    return new FragmentModule_ProvideInstrumentDetailsPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
