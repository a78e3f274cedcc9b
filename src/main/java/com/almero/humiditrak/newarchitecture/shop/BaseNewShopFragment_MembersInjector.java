/*
 * Sets the view-model factory on a shop fragment through Dagger's members-injection contract. The
 * provider is captured once at construction. Each injectMembers call asks it for a factory and
 * passes that to the base fragment's static injector, so the field is filled only after injection
 * has run.
 */
package com.almero.humiditrak.newarchitecture.shop;

import androidx.lifecycle.ViewModelProvider;

import com.almero.humiditrak.newarchitecture.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseNewShopFragment_MembersInjector implements MembersInjector<BaseNewShopFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseNewShopFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseNewShopFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseNewShopFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseNewShopFragment instance) {
    // get() is called on every injection, so whether fragments share one factory depends on the
    // provider supplied to create.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
