/*
 * Turns FragmentModule.provideHistoryPresenter into a factory whose get() builds an
 * IHistoryPresenter on demand. The constructor only stores the module and two sources. Each get()
 * call reads both sources, passes the AppContext and then the BrandingManager to the module, and
 * routes the result through d_2.a with the non-null message.
 */
package com.almero.humiditrak.injection.module;

import b.a.b_2;
import b.a.d_2;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.history.IHistoryPresenter;

import javax.a.a_2;

public final class FragmentModule_ProvideHistoryPresenterFactory implements b_2<IHistoryPresenter> {
  private final FragmentModule module;
  private final a_2<AppContext> appContextProvider;
  private final a_2<BrandingManager> brandingManagerProvider;

  public FragmentModule_ProvideHistoryPresenterFactory(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;    
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;    
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
      }

  @Override
  public IHistoryPresenter get() {  
    // Nothing is cached here: two get() calls invoke provideHistoryPresenter twice, so any reuse
    // of a presenter depends on the module or the sources.
    return d_2.a(
      module.provideHistoryPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<IHistoryPresenter> create(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    return new FragmentModule_ProvideHistoryPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
