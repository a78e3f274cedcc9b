/*
 * Dagger factory for SharedPreferences. Each get() first pulls an AppContext from the injected
 * provider, then passes it to the module's providesSharedPreferences. Nothing is cached here, so
 * whether the same preferences object comes back depends on the module and the provider. create
 * and the static proxy let a component call in either through a factory or directly.
 */
package com.almero.humiditrak.injection.module;

import android.content.SharedPreferences;

import com.almero.humiditrak.app.AppContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for providesSharedPreferences. Each get() asks the module for the default preferences of
 * the context.
 */
public final class ApplicationModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final Provider<AppContext> appProvider;

  public ApplicationModule_ProvidesSharedPreferencesFactory(ApplicationModule module, Provider<AppContext> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, appProvider);
  }

  public static SharedPreferences provideInstance(ApplicationModule module, Provider<AppContext> appProvider) {
    // The context is fetched anew on each call, so whether every call sees the same AppContext
    // depends on appProvider.
    return proxyProvidesSharedPreferences(module, appProvider.get());
  }

  public static ApplicationModule_ProvidesSharedPreferencesFactory create(ApplicationModule module, Provider<AppContext> appProvider) {
    return new ApplicationModule_ProvidesSharedPreferencesFactory(module, appProvider);
  }

  public static SharedPreferences proxyProvidesSharedPreferences(ApplicationModule instance, AppContext app) {
    // If the module returns null, this fails here with a NullPointerException instead of handing
    // null to injected fields.
    return Preconditions.checkNotNull(instance.providesSharedPreferences(app), "Cannot return null from a non-@Nullable @Provides method");
  }

}
