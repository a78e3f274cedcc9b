/*
 * Builds an IForgotPasswordPresenter by asking ActivityModule's provideForgotPasswordPresenter for
 * one. Its inputs come from an AppContext provider and a BrandingManager provider. The static
 * create and the constructor are interchangeable, and each get call pulls fresh values from both
 * providers.
 */
package com.almero.humiditrak.injection.module;

import b.a.Factory;
import b.a.Preconditions;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.forgot_password.IForgotPasswordPresenter;

import javax.a.Provider;

public final class ActivityModule_ProvideForgotPasswordPresenterFactory implements Factory<IForgotPasswordPresenter> {
  /**
   * The module instance whose provideForgotPasswordPresenter method does the real construction.
   */
  private final ActivityModule module;
  private final Provider<AppContext> appContextProvider;
  private final Provider<BrandingManager> brandingManagerProvider;

  /**
   * The asserts check for null only when assertions are enabled. Otherwise a null provider is
   * stored and fails with NullPointerException at the first get.
   */
  public ActivityModule_ProvideForgotPasswordPresenterFactory(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    assert module != null;
    this.module = module;  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;  
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  /**
   * Asks each provider in argument order on every call, so whether presenters are shared depends
   * on the providers and the module. The result goes to Preconditions.checkNotNull with a message
   * that null may not be returned.
   */
  @Override
  public IForgotPasswordPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideForgotPasswordPresenter(appContextProvider.get(), brandingManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IForgotPasswordPresenter> create(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider) {  
    return new ActivityModule_ProvideForgotPasswordPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }
}
