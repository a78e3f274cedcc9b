/*
 * Supplies ProjectViewModelFactory instances from a ViewModelSubComponent provider. get()
 * delegates to provideInstance, which calls the provider once per call, so each get() returns a
 * new factory around whatever subcomponent the provider gives; newProjectViewModelFactory builds
 * one from a subcomponent already in hand.
 */
package com.almero.humiditrak.newarchitecture.di;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectViewModelFactory_Factory implements Factory<ProjectViewModelFactory> {
  private final Provider<ViewModelSubComponent> viewModelSubComponentProvider;

  public ProjectViewModelFactory_Factory(
      Provider<ViewModelSubComponent> viewModelSubComponentProvider) {
    this.viewModelSubComponentProvider = viewModelSubComponentProvider;
  }

  @Override
  public ProjectViewModelFactory get() {
    return provideInstance(viewModelSubComponentProvider);
  }

  public static ProjectViewModelFactory_Factory create(
      Provider<ViewModelSubComponent> viewModelSubComponentProvider) {
    return new ProjectViewModelFactory_Factory(viewModelSubComponentProvider);
  }

  public static ProjectViewModelFactory newProjectViewModelFactory(
      ViewModelSubComponent viewModelSubComponent) {
    return new ProjectViewModelFactory(viewModelSubComponent);
  }

  /**
   * Nothing is cached here; memoizing, if any, comes from the caller.
   */
  public static ProjectViewModelFactory provideInstance(
      Provider<ViewModelSubComponent> viewModelSubComponentProvider) {
    return new ProjectViewModelFactory(viewModelSubComponentProvider.get());
  }
}
