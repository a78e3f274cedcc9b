/*
 * Dagger Factory for Common. It needs no dependency Providers because
 * ApplicationModule.provideCommon takes no arguments.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.utils.Common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCommonFactory implements Factory<Common> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCommonFactory(ApplicationModule module) {  
    this.module = module;
  }

  @Override
  public Common get() {  
    return provideInstance(module);
  }

  /**
   * This is the static path used without a factory instance; it only forwards the module to the
   * proxy.
   */
  public static Common provideInstance(ApplicationModule module) {
    return proxyProvideCommon(module);
  }

  public static ApplicationModule_ProvideCommonFactory create(ApplicationModule module) {  
    return new ApplicationModule_ProvideCommonFactory(module);
  }

  /**
   * This throws a NullPointerException with the message shown if provideCommon returns null.
   */
  public static Common proxyProvideCommon(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideCommon(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
