/*
 * Supplies the account presenter to the Dagger graph by calling
 * BaseFragmentModule.provideMyAccountPresenter. get obtains an AppContext and a BrandingManager
 * from providers, and the module pairs them with its fragment in a new MyAccountPresenter. A null
 * return is rejected with an exception.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.my_account.IMyAccountPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseFragmentModule_ProvideMyAccountPresenterFactory implements Factory<IMyAccountPresenter> {
  /**
   * Module whose fragment is cast to IMyAccountFragment when the presenter is built.
   */
  private final BaseFragmentModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseFragmentModule_ProvideMyAccountPresenterFactory(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Nothing is stored between calls, so each get produces another presenter.
   */
  @Override
  public IMyAccountPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseFragmentModule_ProvideMyAccountPresenterFactory create(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseFragmentModule_ProvideMyAccountPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Calls the AppContext provider first, then the BrandingManager provider, once each.
   */
  public static IMyAccountPresenter provideInstance(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return proxyProvideMyAccountPresenter(module, appContextProvider.get(), brandingManagerProvider.get());
  }

  /**
   * Usable without providers; a null from the module makes Preconditions throw a
   * NullPointerException with this message.
   */
  public static IMyAccountPresenter proxyProvideMyAccountPresenter(BaseFragmentModule instance,
      AppContext appContext, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideMyAccountPresenter(appContext, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
