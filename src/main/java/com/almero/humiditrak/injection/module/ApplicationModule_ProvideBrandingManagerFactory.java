/*
 * Dagger Factory that builds BrandingManager through ApplicationModule.provideBrandingManager. The
 * presenter providers in ApplicationModule take that object as an input.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBrandingManagerFactory implements Factory<BrandingManager> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  public ApplicationModule_ProvideBrandingManagerFactory(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BrandingManager get() {  
    // This delegates to the static provideInstance, so the instance route and the static route
    // share one code path.
    return provideInstance(module, appContextProvider);
  }

  public static BrandingManager provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider) {
    return proxyProvideBrandingManager(module, appContextProvider.get());
  }

  public static ApplicationModule_ProvideBrandingManagerFactory create(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    return new ApplicationModule_ProvideBrandingManagerFactory(module, appContextProvider);
  }

  /**
   * This calls the module method, which constructs a new BrandingManager each time, and throws a
   * NullPointerException with the message shown if the result is null.
   */
  public static BrandingManager proxyProvideBrandingManager(ApplicationModule instance, AppContext appContext) {
    return Preconditions.checkNotNull(instance.provideBrandingManager(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }

}
