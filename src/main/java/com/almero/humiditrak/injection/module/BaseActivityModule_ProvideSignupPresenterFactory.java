/*
 * Hands out the sign-up presenter for the Dagger graph by calling
 * BaseActivityModule.provideSignupPresenter with values pulled from two providers. Each get
 * repeats the whole chain, so whether instances are shared depends on the module. A null from the
 * module ends in an exception instead of reaching the caller.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.signup.ISignUpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideSignupPresenterFactory implements Factory<ISignUpPresenter> {
  /**
   * Target of the delegated call, kept for the life of the factory.
   */
  private final BaseActivityModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public BaseActivityModule_ProvideSignupPresenterFactory(BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Delegates to the static path, so injection through get and direct static use share one code
   * path.
   */
  @Override
  public ISignUpPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  public static BaseActivityModule_ProvideSignupPresenterFactory create(
      BaseActivityModule module, Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseActivityModule_ProvideSignupPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Calls the AppContext provider before the BrandingManager provider, since Java evaluates
   * arguments left to right.
   */
  public static ISignUpPresenter provideInstance(BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return proxyProvideSignupPresenter(module, appContextProvider.get(), brandingManagerProvider.get());
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException carrying the message if the module
   * returns null.
   */
  public static ISignUpPresenter proxyProvideSignupPresenter(BaseActivityModule instance,
      AppContext appContext, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideSignupPresenter(appContext, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
