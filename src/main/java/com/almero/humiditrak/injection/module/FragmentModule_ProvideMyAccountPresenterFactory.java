/*
 * Produces IMyAccountPresenter instances by delegating to
 * FragmentModule.provideMyAccountPresenter, giving it an AppContext and a BrandingManager read
 * from the two stored sources at call time.
 */
package com.almero.humiditrak.injection.module;

import b.a.b_2;
import b.a.d_2;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.my_account.IMyAccountPresenter;

import javax.a.a_2;

public final class FragmentModule_ProvideMyAccountPresenterFactory implements b_2<IMyAccountPresenter> {
  private final FragmentModule module;
  private final a_2<AppContext> appContextProvider;
  private final a_2<BrandingManager> brandingManagerProvider;

  public FragmentModule_ProvideMyAccountPresenterFactory(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    // With assertions off these checks are skipped, and a null is only noticed when get()
    // dereferences the field.
    assert module != null;
    this.module = module;    
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;    
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
      }

  @Override
  public IMyAccountPresenter get() {  
    return d_2.a(
      module.provideMyAccountPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on every call; instances made this way share nothing but the arguments
   * passed in.
   */
  public static b_2<IMyAccountPresenter> create(FragmentModule module, a_2<AppContext> appContextProvider, a_2<BrandingManager> brandingManagerProvider) {  
    return new FragmentModule_ProvideMyAccountPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
