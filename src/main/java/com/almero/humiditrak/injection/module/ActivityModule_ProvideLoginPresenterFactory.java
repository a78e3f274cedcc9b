/*
 * Builds an ILoginPresenter by calling ActivityModule's provideLoginPresenter. It takes three
 * inputs, an AppContext, a BrandingManager and a Hotline, from stored providers. The providers are
 * read in that order on every get. The static create takes the same four arguments as the
 * constructor and just forwards them.
 */
package com.almero.humiditrak.injection.module;

import b.a.Factory;
import b.a.Preconditions;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.login.ILoginPresenter;
import com.freshdesk.hotline.Hotline;

import javax.a.Provider;

public final class ActivityModule_ProvideLoginPresenterFactory implements Factory<ILoginPresenter> {
  /**
   * The module whose provideLoginPresenter method builds the presenter.
   */
  private final ActivityModule module;
  private final Provider<AppContext> appContextProvider;
  private final Provider<BrandingManager> brandingManagerProvider;
  /**
   * Unlike the other presenter factories shown, the login presenter also needs a Hotline instance.
   */
  private final Provider<Hotline> hotlineProvider;

  /**
   * Each of the four arguments is null-checked only with assertions enabled. Otherwise a null
   * provider fails with NullPointerException when get calls it.
   */
  public ActivityModule_ProvideLoginPresenterFactory(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider, Provider<Hotline> hotlineProvider) {  
    assert module != null;
    this.module = module;  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;  
    assert brandingManagerProvider != null;
    this.brandingManagerProvider = brandingManagerProvider;  
    assert hotlineProvider != null;
    this.hotlineProvider = hotlineProvider;
  }

  /**
   * Passes context, branding and Hotline to the module in the order of its parameters. The result
   * goes to Preconditions.checkNotNull with a no-null message.
   */
  @Override
  public ILoginPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(appContextProvider.get(), brandingManagerProvider.get(), hotlineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILoginPresenter> create(ActivityModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider, Provider<Hotline> hotlineProvider) {  
    return new ActivityModule_ProvideLoginPresenterFactory(module, appContextProvider, brandingManagerProvider, hotlineProvider);
  }
}
