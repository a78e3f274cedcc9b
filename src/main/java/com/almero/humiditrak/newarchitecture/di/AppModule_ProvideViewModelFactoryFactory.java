/*
 * Produces the app's ViewModelProvider.Factory. get() takes a ViewModelSubComponent builder from
 * its provider and hands it to AppModule.provideViewModelFactory, which builds the subcomponent
 * and wraps it in a ProjectViewModelFactory. Because the module method is @Singleton, the
 * component asks this factory once and reuses the result.
 */
package com.almero.humiditrak.newarchitecture.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProvider.Factory> {
  private final AppModule module;

  /**
   * Yields a builder for the ViewModel subcomponent; one is taken for each get().
   */
  private final Provider<ViewModelSubComponent.Builder> viewModelSubComponentProvider;

  public AppModule_ProvideViewModelFactoryFactory(
      AppModule module,
      Provider<ViewModelSubComponent.Builder> viewModelSubComponentProvider) {
    this.module = module;
    this.viewModelSubComponentProvider = viewModelSubComponentProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(module, viewModelSubComponentProvider);
  }

  public static AppModule_ProvideViewModelFactoryFactory create(
      AppModule module,
      Provider<ViewModelSubComponent.Builder> viewModelSubComponentProvider) {
    return new AppModule_ProvideViewModelFactoryFactory(module, viewModelSubComponentProvider);
  }

  public static ViewModelProvider.Factory provideInstance(
      AppModule module,
      Provider<ViewModelSubComponent.Builder> viewModelSubComponentProvider) {
    return proxyProvideViewModelFactory(module, viewModelSubComponentProvider.get());
  }

  public static ViewModelProvider.Factory proxyProvideViewModelFactory(
      AppModule module,
      ViewModelSubComponent.Builder viewModelSubComponent) {
    // A null from the module method throws a NullPointerException with the message below instead
    // of being injected.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(viewModelSubComponent),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
