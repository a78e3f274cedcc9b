/*
 * Injects a UserProfileFragment, whose only injected field comes from its base fragment, so the
 * value is set through BaseFragment_MembersInjector. The provider is stored at construction and
 * queried only when injectMembers runs.
 */
package com.almero.humiditrak.newarchitecture.profile;

import androidx.lifecycle.ViewModelProvider;

import com.almero.humiditrak.newarchitecture.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UserProfileFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point that gives the same result as the constructor.
   */
  public static MembersInjector<UserProfileFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UserProfileFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
