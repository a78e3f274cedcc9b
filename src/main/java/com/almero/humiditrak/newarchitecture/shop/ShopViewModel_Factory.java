/*
 * Builds ShopViewModel objects for Dagger from a repository provider. get() delegates to
 * provideInstance, which resolves a repository per call. newShopViewModel accepts a repository the
 * caller already holds.
 */
package com.almero.humiditrak.newarchitecture.shop;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopViewModel_Factory implements Factory<ShopViewModel> {
  private final Provider<ShopRepository> repositoryProvider;

  public ShopViewModel_Factory(Provider<ShopRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShopViewModel get() {
    return provideInstance(repositoryProvider);
  }

  public static ShopViewModel_Factory create(Provider<ShopRepository> repositoryProvider) {
    return new ShopViewModel_Factory(repositoryProvider);
  }

  public static ShopViewModel provideInstance(Provider<ShopRepository> repositoryProvider) {
    // Each call resolves the repository again and constructs a new view model, so instances are
    // never cached here.
    return new ShopViewModel(repositoryProvider.get());
  }

  public static ShopViewModel newShopViewModel(ShopRepository repository) {
    return new ShopViewModel(repository);
  }
}
