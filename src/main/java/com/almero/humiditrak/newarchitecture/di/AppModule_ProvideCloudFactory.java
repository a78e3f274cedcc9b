/*
 * Supplies Cloud by calling AppModule.provideCloud on each get() and checking the result for null.
 * The @Singleton scope on the module method lets the component keep the first result.
 */
package com.almero.humiditrak.newarchitecture.di;

import com.ralrovo.Cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCloudFactory implements Factory<Cloud> {
  private final AppModule module;

  public AppModule_ProvideCloudFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Cloud get() {
    return provideInstance(module);
  }

  public static AppModule_ProvideCloudFactory create(AppModule module) {
    return new AppModule_ProvideCloudFactory(module);
  }

  public static Cloud provideInstance(AppModule module) {
    return proxyProvideCloud(module);
  }

  public static Cloud proxyProvideCloud(AppModule module) {
    // If provideCloud returns null because SystemManager.shared() is still null after the init
    // attempt, this throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCloud(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
