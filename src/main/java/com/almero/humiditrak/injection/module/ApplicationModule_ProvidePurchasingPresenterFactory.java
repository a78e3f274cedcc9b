/*
 * Dagger Factory for IPurchasingPresenter that feeds AppContext, BrandingManager and
 * SyncController into ApplicationModule.providePurchasingPresenter. Each get() reads one value
 * from every Provider in that order and passes them through the static proxy, which rejects a null
 * result. The module builds a new PurchasingPresenter from them, but it passes on only the
 * purchase sync controller taken from the SyncController.
 */
package com.almero.humiditrak.injection.module;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.synchronization.controllers.SyncController;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.purchasing.IPurchasingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePurchasingPresenterFactory implements Factory<IPurchasingPresenter> {
  private final ApplicationModule module;

  private final Provider<AppContext> appContextProvider;

  private final Provider<BrandingManager> brandingManagerProvider;

  /**
   * This supplies the whole SyncController, but only its getPurchaseSyncController result reaches
   * the presenter, inside the module method.
   */
  private final Provider<SyncController> syncControllerProvider;

  public ApplicationModule_ProvidePurchasingPresenterFactory(ApplicationModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider, Provider<SyncController> syncControllerProvider) {  
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.brandingManagerProvider = brandingManagerProvider;
    this.syncControllerProvider = syncControllerProvider;
  }

  @Override
  public IPurchasingPresenter get() {  
    return provideInstance(module, appContextProvider, brandingManagerProvider, syncControllerProvider);
  }

  public static IPurchasingPresenter provideInstance(ApplicationModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider, Provider<SyncController> syncControllerProvider) {
    // For example, one get() makes exactly three Provider.get() calls, for AppContext, then
    // BrandingManager, then SyncController, followed by one module call.
    return proxyProvidePurchasingPresenter(module, appContextProvider.get(), brandingManagerProvider.get(), syncControllerProvider.get());
  }

  public static ApplicationModule_ProvidePurchasingPresenterFactory create(ApplicationModule module, Provider<AppContext> appContextProvider, Provider<BrandingManager> brandingManagerProvider, Provider<SyncController> syncControllerProvider) {  
    return new ApplicationModule_ProvidePurchasingPresenterFactory(module, appContextProvider, brandingManagerProvider, syncControllerProvider);
  }

  /**
   * This throws a NullPointerException with the message shown if the module method returns null.
   */
  public static IPurchasingPresenter proxyProvidePurchasingPresenter(ApplicationModule instance, AppContext appContext, BrandingManager brandingManager, SyncController syncController) {
    return Preconditions.checkNotNull(instance.providePurchasingPresenter(appContext, brandingManager, syncController), "Cannot return null from a non-@Nullable @Provides method");
  }

}
