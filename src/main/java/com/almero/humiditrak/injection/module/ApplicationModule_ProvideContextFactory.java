/*
 * Dagger factory that supplies AppContext by calling the module's provideContext on every get(),
 * with no caching at this level. The static create and proxy methods let a component either hold a
 * factory or call the module directly.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for provideContext. That method takes no dependencies, so only the module is stored.
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<AppContext> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppContext get() {
    return provideInstance(module);
  }

  public static AppContext provideInstance(ApplicationModule module) {
    return proxyProvideContext(module);
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  public static AppContext proxyProvideContext(ApplicationModule instance) {
    // If provideContext returns null, this throws a NullPointerException with this message instead
    // of passing null into the graph.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
