package com.almero.humiditrak.ui.splash;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.repository.AndroidServices;
import com.almero.humiditrak.ui.branding.BrandingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for {@link SplashPresenter}
 */
public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
    /**
     * The instances used in order to provide constructor parameters.
     */
    private final Provider<AppContext> appContextProvider;
    /**
     * Providers are stored rather than their values, so each get() asks them again.
     */
    private final Provider<ISplashActivity> splashActivityProvider;
    private final Provider<AndroidServices> androidServicesProvider;
    private final Provider<BrandingManager> brandingManagerProvider;

    /**
     * Constructs a new instance of this Factory.
     *
     * @param appContextProvider       the instance used to provide a constructor parameter
     * @param splashActivityProvider   the instance used to provide a constructor parameter
     * @param androidServicesProvider  the instance used to provide a constructor parameter
     * @param brandingManagerProvider  the instance used to provide a constructor parameter
     */
    public SplashPresenter_Factory(
            Provider<AppContext> appContextProvider,
            Provider<ISplashActivity> splashActivityProvider,
            Provider<AndroidServices> androidServicesProvider,
            Provider<BrandingManager> brandingManagerProvider) {
        this.appContextProvider = appContextProvider;
        this.splashActivityProvider = splashActivityProvider;
        this.androidServicesProvider = androidServicesProvider;
        this.brandingManagerProvider = brandingManagerProvider;
    }

    /**
     * @param appContextProvider       the instance used to provide a constructor parameter
     * @param splashActivityProvider   the instance used to provide a constructor parameter
     * @param androidServicesProvider  the instance used to provide a constructor parameter
     * @param brandingManagerProvider  the instance used to provide a constructor parameter
     * @return the new {@link SplashPresenter_Factory} instance
     */
    public static SplashPresenter_Factory create(
            Provider<AppContext> appContextProvider,
            Provider<ISplashActivity> splashActivityProvider,
            Provider<AndroidServices> androidServicesProvider,
            Provider<BrandingManager> brandingManagerProvider) {
        // Equivalent to calling the constructor.
        return new SplashPresenter_Factory(
                appContextProvider,
                splashActivityProvider,
                androidServicesProvider,
                brandingManagerProvider);
    }

    /**
     * @param appContext       the {@code AppContext} parameter used to construct a new instance of {@code SplashPresenter}
     * @param activity         the {@code ISplashActivity} parameter used to construct a new instance of {@code SplashPresenter}
     * @param androidServices  the {@code AndroidServices} parameter used to construct a new instance of {@code SplashPresenter}
     * @param brandingManager  the {@code BrandingManager} parameter used to construct a new instance of {@code SplashPresenter}
     * @return the new {@code SplashPresenter} instance
     */
    public static SplashPresenter newSplashPresenter(
    		AppContext appContext,
    		ISplashActivity activity,
    		AndroidServices androidServices,
    		BrandingManager brandingManager) {
        // Builds a presenter from ready values, without going through providers.
        return new SplashPresenter(appContext, activity, androidServices, brandingManager);
    }

    /**
     * @param appContextProvider       the {@code AppContext} parameter source to construct a new instance of {@code SplashPresenter}
     * @param splashActivityProvider   the {@code ISplashActivity} parameter source to construct a new instance of {@code SplashPresenter}
     * @param androidServicesProvider  the {@code AndroidServices} parameter source to construct a new instance of {@code SplashPresenter}
     * @param brandingManagerProvider  the {@code BrandingManager} parameter source to construct a new instance of {@code SplashPresenter}
     * @return the new {@code SplashPresenter} instance
     */
    public static SplashPresenter provideInstance(
            Provider<AppContext> appContextProvider,
            Provider<ISplashActivity> splashActivityProvider,
            Provider<AndroidServices> androidServicesProvider,
            Provider<BrandingManager> brandingManagerProvider) {
        // Values are taken in constructor-parameter order. Whether each one is a fresh instance
        // depends on its provider's scope.
        return new SplashPresenter(
                appContextProvider.get(),
                splashActivityProvider.get(),
                androidServicesProvider.get(),
                brandingManagerProvider.get());
    }

    /** @return a new instance of {@code SplashPresenter} by invoking {@code provideInstance} with the stored providers. */
    @Override
    public SplashPresenter get() {
        // Every call builds a new SplashPresenter; the factory itself keeps no instance.
        return provideInstance(
                appContextProvider,
                splashActivityProvider,
                androidServicesProvider,
                brandingManagerProvider);
    }
}
