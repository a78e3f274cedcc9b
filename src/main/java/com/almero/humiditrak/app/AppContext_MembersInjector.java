/*
 * Fills AppContext's injected activity injector. injectMembers asks the provider for a value at
 * the moment of injection and hands it to the static injectDispatchingAndroidInjector. That method
 * does the assignment, so the value stored is whatever the provider returns when injection runs.
 */
package com.almero.humiditrak.app;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Sets AppContext's injected field by direct assignment, so the field must stay visible to this
 * class in the same package.
 */
public final class AppContext_MembersInjector implements MembersInjector<AppContext> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  public AppContext_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<AppContext> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    return new AppContext_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(AppContext instance) {
    // The provider is asked again on every injectMembers call, so each injection may store a fresh
    // instance.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  /**
   * This is static, so a component can set the field directly without building an instance of this
   * injector.
   */
  public static void injectDispatchingAndroidInjector(AppContext instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
