/*
 * Builds ShopRepository objects for Dagger. get() and provideInstance resolve a Cloud from the
 * held provider at call time and pass it to the constructor. newShopRepository takes an already
 * resolved Cloud.
 */
package com.almero.humiditrak.newarchitecture.shop;

import com.ralrovo.Cloud;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopRepository_Factory implements Factory<ShopRepository> {
  private final Provider<Cloud> cloudProvider;

  public ShopRepository_Factory(Provider<Cloud> cloudProvider) {
    this.cloudProvider = cloudProvider;
  }

  @Override
  public ShopRepository get() {
    return provideInstance(cloudProvider);
  }

  public static ShopRepository_Factory create(Provider<Cloud> cloudProvider) {
    return new ShopRepository_Factory(cloudProvider);
  }

  public static ShopRepository provideInstance(Provider<Cloud> cloudProvider) {
    // A new repository is created on every call; sharing one instance would have to come from
    // scoping outside this class.
    return new ShopRepository(cloudProvider.get());
  }

  public static ShopRepository newShopRepository(Cloud cloud) {
    return new ShopRepository(cloud);
  }
}
