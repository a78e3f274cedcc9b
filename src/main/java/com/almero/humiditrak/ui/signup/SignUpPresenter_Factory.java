/*
 * Supplies SignUpPresenter instances to Dagger from three providers kept in final fields. get()
 * forwards to provideInstance, which calls get() on each provider and passes the results to the
 * presenter's constructor, so every call builds a new presenter. newSignUpPresenter does the same
 * from plain values without providers.
 */
package com.almero.humiditrak.ui.signup;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  private final Provider<ISignUpActivity> signUpActivityProvider;

  private final Provider<AppContext> contextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  public SignUpPresenter_Factory(
      Provider<ISignUpActivity> signUpActivityProvider,
      Provider<AppContext> contextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.signUpActivityProvider = signUpActivityProvider;
    this.contextProvider = contextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public SignUpPresenter get() {
    return provideInstance(signUpActivityProvider, contextProvider, brandingManagerProvider);
  }

  public static SignUpPresenter_Factory create(
      Provider<ISignUpActivity> signUpActivityProvider,
      Provider<AppContext> contextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new SignUpPresenter_Factory(
        signUpActivityProvider, contextProvider, brandingManagerProvider);
  }

  public static SignUpPresenter newSignUpPresenter(
      ISignUpActivity signUpActivity, AppContext appContext, BrandingManager brandingManager) {
    return new SignUpPresenter(signUpActivity, appContext, brandingManager);
  }

  /**
   * Providers are read each time in the constructor's argument order (activity, app context,
   * branding manager), and nothing here caches either their values or the presenter.
   */
  public static SignUpPresenter provideInstance(
      Provider<ISignUpActivity> signUpActivityProvider,
      Provider<AppContext> contextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new SignUpPresenter(
        signUpActivityProvider.get(), contextProvider.get(), brandingManagerProvider.get());
  }
}
