/*
 * Builds an ISignUpPresenter by delegating to ActivityModule's provideSignupPresenter. The
 * AppContext and BrandingManager it takes are fetched from providers at each get. The static
 * create only forwards to the constructor.
 */
package com.almero.humiditrak.injection.module;

import b.a.Factory;
import b.a.Preconditions;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.signup.ISignUpPresenter;

import javax.a.Provider;

public final class ActivityModule_ProvideSignupPresenterFactory implements Factory<ISignUpPresenter> {
  /**
   * The module that supplies the sign-up presenter.
   */
  private final ActivityModule module;
  private final Provider<AppContext> appContextProvider;
  private final Provider<BrandingManager> brandingManagerProvider;

  /**
   * The null checks run only with assertions enabled. A null provider otherwise surfaces as
   * NullPointerException inside get.
   */
  public ActivityModule_ProvideSignupPresenterFactory(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;  
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Queries context then branding on every call. The module's result is handed to
   * Preconditions.checkNotNull with a no-null message.
   */
  @Override
  public ISignUpPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideSignupPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISignUpPresenter> create(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    return new ActivityModule_ProvideSignupPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
