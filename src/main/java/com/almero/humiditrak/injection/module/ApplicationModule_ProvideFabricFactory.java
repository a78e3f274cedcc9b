/*
 * Dagger Factory that produces the Fabric object from ApplicationModule.provideFabric. That method
 * registers the Answers and Crashlytics kits using the AppContext supplied by the Provider.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fabric.sdk.android.Fabric;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFabricFactory implements Factory<Fabric> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  public ApplicationModule_ProvideFabricFactory(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Fabric get() {  
    // Each call runs the module method again, which means Fabric.with is called again; the factory
    // keeps no result between calls.
    return provideInstance(module, appContextProvider);
  }

  public static Fabric provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider) {
    return proxyProvideFabric(module, appContextProvider.get());
  }

  public static ApplicationModule_ProvideFabricFactory create(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    return new ApplicationModule_ProvideFabricFactory(module, appContextProvider);
  }

  /**
   * checkNotNull makes a null Fabric fail with a NullPointerException instead of being injected.
   */
  public static Fabric proxyProvideFabric(ApplicationModule instance, AppContext appContext) {
    return Preconditions.checkNotNull(instance.provideFabric(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }

}
