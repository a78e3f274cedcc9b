/*
 * Dagger Factory that returns the FirebaseApp from ApplicationModule.provideFirebaseApp. That
 * method calls FirebaseApp.initializeApp on the AppContext read from the Provider.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.google.firebase.FirebaseApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFirebaseAppFactory implements Factory<FirebaseApp> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  public ApplicationModule_ProvideFirebaseAppFactory(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FirebaseApp get() {  
    // Nothing is cached here, so every get() reaches initializeApp through the module again.
    return provideInstance(module, appContextProvider);
  }

  public static FirebaseApp provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider) {
    return proxyProvideFirebaseApp(module, appContextProvider.get());
  }

  public static ApplicationModule_ProvideFirebaseAppFactory create(ApplicationModule module, Provider<AppContext> appContextProvider) {  
    return new ApplicationModule_ProvideFirebaseAppFactory(module, appContextProvider);
  }

  /**
   * FirebaseApp.initializeApp returns null when it cannot load default options from resources;
   * checkNotNull then throws a NullPointerException with the message shown.
   */
  public static FirebaseApp proxyProvideFirebaseApp(ApplicationModule instance, AppContext context) {
    return Preconditions.checkNotNull(instance.provideFirebaseApp(context), "Cannot return null from a non-@Nullable @Provides method");
  }

}
