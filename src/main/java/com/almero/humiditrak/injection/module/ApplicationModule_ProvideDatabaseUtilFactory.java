/*
 * Dagger Factory that gets a DatabaseUtil from ApplicationModule.provideDatabaseUtil, using the
 * AppContext from its Provider. That module method carries no @Singleton, so each get() here leads
 * to another getInstance and open call on DatabaseUtil.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.utils.DatabaseUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDatabaseUtilFactory implements Factory<DatabaseUtil> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  public ApplicationModule_ProvideDatabaseUtilFactory(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DatabaseUtil get() {  
    return provideInstance(module, appContextProvider);
  }

  /**
   * This reads the AppContext provider on every call; the class keeps no DatabaseUtil.
   */
  public static DatabaseUtil provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider) {
    return proxyProvideDatabaseUtil(module, appContextProvider.get());
  }

  public static ApplicationModule_ProvideDatabaseUtilFactory create(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    return new ApplicationModule_ProvideDatabaseUtilFactory(module, appContextProvider);
  }

  /**
   * A null return from the module is turned into a NullPointerException with the message below.
   */
  public static DatabaseUtil proxyProvideDatabaseUtil(ApplicationModule instance, AppContext context) {
    return Preconditions.checkNotNull(instance.provideDatabaseUtil(context), "Cannot return null from a non-@Nullable @Provides method");
  }

}
