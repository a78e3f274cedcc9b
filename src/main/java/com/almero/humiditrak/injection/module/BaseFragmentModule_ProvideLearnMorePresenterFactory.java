/*
 * Supplies the learn more presenter to the Dagger graph. Each get fetches an AppContext and a
 * BrandingManager, hands them to BaseFragmentModule.provideLearnMorePresenter together with the
 * module's stored fragment, and rejects a null result. No instance is cached by this class.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.learn_more.ILearnMorePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseFragmentModule_ProvideLearnMorePresenterFactory implements Factory<ILearnMorePresenter> {
  /**
   * Module that casts its fragment to ILearnMoreFragment when building the presenter.
   */
  private final BaseFragmentModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseFragmentModule_ProvideLearnMorePresenterFactory(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Delegates to the static path; any ClassCastException from the module's cast propagates to the
   * caller.
   */
  @Override
  public ILearnMorePresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseFragmentModule_ProvideLearnMorePresenterFactory create(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseFragmentModule_ProvideLearnMorePresenterFactory(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Provider values are obtained on each call, AppContext before BrandingManager.
   */
  public static ILearnMorePresenter provideInstance(BaseFragmentModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return proxyProvideLearnMorePresenter(module, appContextProvider.get(), brandingManagerProvider.get());
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  public static ILearnMorePresenter proxyProvideLearnMorePresenter(BaseFragmentModule instance,
      AppContext appContext, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideLearnMorePresenter(appContext, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
