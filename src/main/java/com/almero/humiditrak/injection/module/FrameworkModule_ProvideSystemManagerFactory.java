package com.almero.humiditrak.injection.module;

import com.ralrovo.SystemManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrameworkModule_ProvideSystemManagerFactory implements Factory<SystemManager> {
  private final FrameworkModule module;

  public FrameworkModule_ProvideSystemManagerFactory(FrameworkModule module) {
    this.module = module;
  }

  @Override
  public SystemManager get() {
    return provideInstance(module);
  }

  public static FrameworkModule_ProvideSystemManagerFactory create(FrameworkModule module) {
    return new FrameworkModule_ProvideSystemManagerFactory(module);
  }

  public static SystemManager provideInstance(FrameworkModule module) {
    return proxyProvideSystemManager(module);
  }

  public static SystemManager proxyProvideSystemManager(FrameworkModule module) {
    // A null result throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSystemManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
