/*
 * Turns FragmentModule.provideLearnMorePresenter into a reusable factory for ILearnMorePresenter.
 * create() and the constructor build it the same way, and get() is the only place the module is
 * called.
 */
package com.almero.humiditrak.injection.module;

import b.a.b_2;
import b.a.d_2;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.learn_more.ILearnMorePresenter;

import javax.a.a_2;

public final class FragmentModule_ProvideLearnMorePresenterFactory implements b_2<ILearnMorePresenter> {
  private final FragmentModule module;
  private final a_2<AppContext> appContextProvider;
  private final a_2<BrandingManager> brandingManagerProvider;

  public FragmentModule_ProvideLearnMorePresenterFactory(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;    
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;    
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
      }

  @Override
  public ILearnMorePresenter get() {  
    // AppContext and BrandingManager are fetched from their sources on every call, in that order.
    // The module's presenter then goes through d_2.a with the non-null message before it is
    // returned.
    return d_2.a(
      module.provideLearnMorePresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<ILearnMorePresenter> create(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    return new FragmentModule_ProvideLearnMorePresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
