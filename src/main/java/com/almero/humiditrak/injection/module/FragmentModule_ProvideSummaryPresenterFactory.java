/*
 * Wraps FragmentModule.provideSummaryPresenter so that an ISummaryPresenter can be requested
 * repeatedly through get(). The module and both sources are final fields set once in the
 * constructor, and each request reads AppContext and then BrandingManager before it calls the
 * module.
 */
package com.almero.humiditrak.injection.module;

import b.a.b_2;
import b.a.d_2;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.summary.ISummaryPresenter;

import javax.a.a_2;

public final class FragmentModule_ProvideSummaryPresenterFactory implements b_2<ISummaryPresenter> {
  private final FragmentModule module;
  private final a_2<AppContext> appContextProvider;
  private final a_2<BrandingManager> brandingManagerProvider;

  public FragmentModule_ProvideSummaryPresenterFactory(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;    
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;    
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
      }

  @Override
  public ISummaryPresenter get() {  
    // The module's return value is handed to d_2.a with the non-null message, and whatever d_2.a
    // returns is what callers receive.
    return d_2.a(
      module.provideSummaryPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<ISummaryPresenter> create(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    return new FragmentModule_ProvideSummaryPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
