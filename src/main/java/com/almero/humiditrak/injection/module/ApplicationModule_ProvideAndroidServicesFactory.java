/*
 * Dagger Factory for AndroidServices that delegates to ApplicationModule.provideAndroidServices.
 * Each get() asks both Providers for a value and hands the values to the static proxy. The proxy
 * calls the module and turns a null result into a NullPointerException with the message shown. The
 * factory keeps no AndroidServices of its own, so repeated get() calls run the module method
 * again.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.repository.AndroidServices;
import com.almero.humiditrak.utils.Common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAndroidServicesFactory implements Factory<AndroidServices> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<Common> commonProvider;

  public ApplicationModule_ProvideAndroidServicesFactory(ApplicationModule module, Provider<AppContext> appContextProvider, Provider<Common> commonProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public AndroidServices get() {  
    return provideInstance(module, appContextProvider, commonProvider);
  }

  /**
   * This is the static form of get() and needs no factory instance; the AppContext provider is
   * read before the Common provider.
   */
  public static AndroidServices provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider, Provider<Common> commonProvider) {
    return proxyProvideAndroidServices(module, appContextProvider.get(), commonProvider.get());
  }

  public static ApplicationModule_ProvideAndroidServicesFactory create(ApplicationModule module, Provider<AppContext> appContextProvider, Provider<Common> commonProvider) {  
    return new ApplicationModule_ProvideAndroidServicesFactory(module, appContextProvider, commonProvider);
  }

  public static AndroidServices proxyProvideAndroidServices(ApplicationModule instance, AppContext context, Common common) {
    return Preconditions.checkNotNull(instance.provideAndroidServices(context, common), "Cannot return null from a non-@Nullable @Provides method");
  }

}
