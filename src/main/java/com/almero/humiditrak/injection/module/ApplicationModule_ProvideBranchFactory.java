/*
 * Dagger Factory that gets the Branch object through ApplicationModule.provideBranch, passing it
 * the AppContext from its Provider.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.branch.referral.Branch;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBranchFactory implements Factory<Branch> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  public ApplicationModule_ProvideBranchFactory(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Branch get() {  
    return provideInstance(module, appContextProvider);
  }

  /**
   * This reads the AppContext provider once per call and forwards it to the proxy; nothing is
   * cached here.
   */
  public static Branch provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider) {
    return proxyProvideBranch(module, appContextProvider.get());
  }

  public static ApplicationModule_ProvideBranchFactory create(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    return new ApplicationModule_ProvideBranchFactory(module, appContextProvider);
  }

  /**
   * If provideBranch returns null, checkNotNull throws a NullPointerException with the message
   * below, so a null Branch is never injected.
   */
  public static Branch proxyProvideBranch(ApplicationModule instance, AppContext appContext) {
    return Preconditions.checkNotNull(instance.provideBranch(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }

}
