/*
 * Builds BrandingManager instances for Dagger from a Provider of AppContext. get resolves the
 * provider and constructs a new manager on every call, so each call parses the branding file
 * again. newBrandingManager does the same from an AppContext passed in directly.
 */
package com.almero.humiditrak.ui.branding;

import com.almero.humiditrak.app.AppContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandingManager_Factory implements Factory<BrandingManager> {
  private final Provider<AppContext> appContextProvider;

  public BrandingManager_Factory(Provider<AppContext> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BrandingManager get() {
    return provideInstance(appContextProvider);
  }

  public static BrandingManager_Factory create(Provider<AppContext> appContextProvider) {
    return new BrandingManager_Factory(appContextProvider);
  }

  public static BrandingManager provideInstance(Provider<AppContext> appContextProvider) {
    return new BrandingManager(appContextProvider.get());
  }

  public static BrandingManager newBrandingManager(AppContext appContext) {
    return new BrandingManager(appContext);
  }
}
