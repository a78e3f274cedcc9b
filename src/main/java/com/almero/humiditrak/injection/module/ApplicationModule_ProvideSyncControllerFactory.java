/*
 * Dagger Factory that returns the SyncController from ApplicationModule.provideSyncController,
 * which calls SyncController.getInstance with the AppContext from the Provider.
 * ApplicationModule's purchasing presenter provider takes this type as an input and uses its
 * purchase sync controller.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.synchronization.controllers.SyncController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSyncControllerFactory implements Factory<SyncController> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  public ApplicationModule_ProvideSyncControllerFactory(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SyncController get() {  
    return provideInstance(module, appContextProvider);
  }

  /**
   * This reads the AppContext provider once per call and forwards it, with the module, to the
   * proxy.
   */
  public static SyncController provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider) {
    return proxyProvideSyncController(module, appContextProvider.get());
  }

  public static ApplicationModule_ProvideSyncControllerFactory create(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    return new ApplicationModule_ProvideSyncControllerFactory(module, appContextProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with the message shown if getInstance yields null
   * through the module.
   */
  public static SyncController proxyProvideSyncController(ApplicationModule instance, AppContext appContext) {
    return Preconditions.checkNotNull(instance.provideSyncController(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }

}
