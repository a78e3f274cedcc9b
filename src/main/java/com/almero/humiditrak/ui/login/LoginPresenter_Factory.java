/*
 * Creates LoginPresenter instances for dependency injection from three providers, one per
 * constructor argument. Each get call goes through provideInstance, which calls get on every
 * provider and constructs a new presenter, so no presenter is cached and the presenter's
 * constructor logic runs every time. create builds the factory itself, and newLoginPresenter
 * builds a presenter directly from already-resolved values.
 */
package com.almero.humiditrak.ui.login;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<ILoginActivity> loginActivityProvider;
  private final Provider<AppContext> contextProvider;
  private final Provider<BrandingManager> brandingManagerProvider;

  public LoginPresenter_Factory(
      Provider<ILoginActivity> loginActivityProvider,
      Provider<AppContext> contextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.loginActivityProvider = loginActivityProvider;
    this.contextProvider = contextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(
        loginActivityProvider, contextProvider, brandingManagerProvider);
  }

  public static LoginPresenter_Factory create(
      Provider<ILoginActivity> loginActivityProvider,
      Provider<AppContext> contextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new LoginPresenter_Factory(
        loginActivityProvider, contextProvider, brandingManagerProvider);
  }

  public static LoginPresenter newLoginPresenter(
      ILoginActivity loginActivity, AppContext appContext, BrandingManager brandingManager) {
    return new LoginPresenter(loginActivity, appContext, brandingManager);
  }

  public static LoginPresenter provideInstance(
      Provider<ILoginActivity> loginActivityProvider,
      Provider<AppContext> contextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    // Providers are queried in constructor argument order: activity, then context, then branding
    // manager.
    return new LoginPresenter(
        loginActivityProvider.get(), contextProvider.get(), brandingManagerProvider.get());
  }
}
