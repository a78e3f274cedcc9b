/*
 * Dagger Factory that returns the SpCache from ApplicationModule.provideSpCache. That method calls
 * SpCache.init with the AppContext pulled from the Provider.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.utils.SpCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSpCacheFactory implements Factory<SpCache> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  public ApplicationModule_ProvideSpCacheFactory(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SpCache get() {  
    // This delegates to the static provideInstance; the Provider is read again on every call and
    // nothing is stored.
    return provideInstance(module, appContextProvider);
  }

  public static SpCache provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider) {
    return proxyProvideSpCache(module, appContextProvider.get());
  }

  public static ApplicationModule_ProvideSpCacheFactory create(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    return new ApplicationModule_ProvideSpCacheFactory(module, appContextProvider);
  }

  /**
   * A null from SpCache.init, passed back through the module, ends in a NullPointerException with
   * the message shown.
   */
  public static SpCache proxyProvideSpCache(ApplicationModule instance, AppContext context) {
    return Preconditions.checkNotNull(instance.provideSpCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }

}
