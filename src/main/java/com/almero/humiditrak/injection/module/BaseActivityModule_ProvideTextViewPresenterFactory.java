/*
 * Supplies the text view presenter to the Dagger graph. get pulls an AppContext and a
 * BrandingManager from their providers, passes them to
 * BaseActivityModule.provideTextViewPresenter, and checks that the result is not null. The class
 * holds no state besides the module and the two providers set in the constructor.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.activity.ITextViewPresenter;
import com.almero.humiditrak.ui.branding.BrandingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideTextViewPresenterFactory implements Factory<ITextViewPresenter> {
  private final BaseActivityModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  /**
   * Stores the references only; no provider is called until get.
   */
  public BaseActivityModule_ProvideTextViewPresenterFactory(BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
  }

  @Override
  public ITextViewPresenter get() {
    return provideInstance(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Static counterpart of the constructor, used when building the graph.
   */
  public static BaseActivityModule_ProvideTextViewPresenterFactory create(
      BaseActivityModule module, Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return new BaseActivityModule_ProvideTextViewPresenterFactory(module, appContextProvider, brandingManagerProvider);
  }

  /**
   * Provider values are taken fresh on each call, AppContext first.
   */
  public static ITextViewPresenter provideInstance(BaseActivityModule module,
      Provider<AppContext> appContextProvider,
      Provider<BrandingManager> brandingManagerProvider) {
    return proxyProvideTextViewPresenter(module, appContextProvider.get(), brandingManagerProvider.get());
  }

  /**
   * Throws a NullPointerException with the message given when the module returns null.
   */
  public static ITextViewPresenter proxyProvideTextViewPresenter(BaseActivityModule instance,
      AppContext appContext, BrandingManager brandingManager) {
    return Preconditions.checkNotNull(instance.provideTextViewPresenter(appContext, brandingManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
