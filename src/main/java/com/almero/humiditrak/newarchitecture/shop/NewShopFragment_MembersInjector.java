/*
 * Injects the view-model factory into a new-shop fragment. The single provider is stored at
 * construction and queried on each injectMembers call, and the actual field write is delegated to
 * the base fragment's static injector, so this class keeps no per-fragment state.
 */
package com.almero.humiditrak.newarchitecture.shop;

import androidx.lifecycle.ViewModelProvider;

import com.almero.humiditrak.newarchitecture.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewShopFragment_MembersInjector implements MembersInjector<NewShopFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NewShopFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NewShopFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NewShopFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewShopFragment instance) {
    // The factory is resolved at injection time, not at construction, so a provider that builds
    // lazily is only consulted once a fragment is injected.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
