/*
 * Injects a BaseUserProfileFragment by passing the view model factory to
 * BaseFragment_MembersInjector, which owns the setter for that field. The factory provider is held
 * from construction and is queried on each injectMembers call.
 */
package com.almero.humiditrak.newarchitecture.profile;

import androidx.lifecycle.ViewModelProvider;

import com.almero.humiditrak.newarchitecture.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseUserProfileFragment_MembersInjector implements MembersInjector<BaseUserProfileFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseUserProfileFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point that gives the same result as the constructor.
   */
  public static MembersInjector<BaseUserProfileFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseUserProfileFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseUserProfileFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
