/*
 * Dagger factory that exposes the module's stored activity and fails fast with a
 * NullPointerException if the module returns null.
 */
package com.almero.humiditrak.injection.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseActivityModule_ProvideActivityFactory implements Factory<Activity> {
  private final BaseActivityModule module;

  public BaseActivityModule_ProvideActivityFactory(BaseActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideInstance(module);
  }

  public static BaseActivityModule_ProvideActivityFactory create(BaseActivityModule module) {
    return new BaseActivityModule_ProvideActivityFactory(module);
  }

  public static Activity provideInstance(BaseActivityModule module) {
    return proxyProvideActivity(module);
  }

  public static Activity proxyProvideActivity(BaseActivityModule instance) {
    // checkNotNull throws NullPointerException with this message when provideActivity returns
    // null, so a module built with a null activity fails here rather than later.
    return Preconditions.checkNotNull(
        instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
