/*
 * Dagger factory for the broadcast manager. Each get() pulls the application context from its
 * provider, passes it to the module's provider method and checks that the result is non-null.
 */
package com.almero.humiditrak.injection.module;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.almero.humiditrak.app.AppContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideBroadcastManagerFactory
    implements Factory<LocalBroadcastManager> {
  private final BaseActivityModule module;

  /**
   * Kept as a Provider rather than a value, so the context is resolved on each get() instead of
   * when the factory is built.
   */
  private final Provider<AppContext> contextProvider;

  public BaseActivityModule_ProvideBroadcastManagerFactory(
      BaseActivityModule module, Provider<AppContext> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * The component can wire this factory through this static entry, which only stores its arguments
   * and resolves nothing yet.
   */
  public static BaseActivityModule_ProvideBroadcastManagerFactory create(
      BaseActivityModule module, Provider<AppContext> contextProvider) {
    return new BaseActivityModule_ProvideBroadcastManagerFactory(module, contextProvider);
  }

  public static LocalBroadcastManager provideInstance(
      BaseActivityModule module, Provider<AppContext> contextProvider) {
    return proxyProvideBroadcastManager(module, contextProvider.get());
  }

  public static LocalBroadcastManager proxyProvideBroadcastManager(
      BaseActivityModule instance, AppContext appContext) {
    // A null manager is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideBroadcastManager(appContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
