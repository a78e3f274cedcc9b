/*
 * Dagger Factory that yields the Foreground object from ApplicationModule.provideForeground. That
 * method calls the static Foreground.init with the AppContext taken from the Provider.
 */
package com.almero.humiditrak.injection.module;

import com.ralrovo.Foreground;
import com.almero.humiditrak.app.AppContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideForegroundFactory implements Factory<Foreground> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  public ApplicationModule_ProvideForegroundFactory(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Foreground get() {  
    // This goes through the static provideInstance; the factory stores only the module and the
    // Provider, never a Foreground.
    return provideInstance(module, appContextProvider);
  }

  public static Foreground provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider) {
    return proxyProvideForeground(module, appContextProvider.get());
  }

  public static ApplicationModule_ProvideForegroundFactory create(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    return new ApplicationModule_ProvideForegroundFactory(module, appContextProvider);
  }

  /**
   * If Foreground.init returns null, checkNotNull throws a NullPointerException with the message
   * shown instead of injecting null.
   */
  public static Foreground proxyProvideForeground(ApplicationModule instance, AppContext ctx) {
    return Preconditions.checkNotNull(instance.provideForeground(ctx), "Cannot return null from a non-@Nullable @Provides method");
  }

}
