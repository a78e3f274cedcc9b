/*
 * Dagger factory for IntroViewPresenter that keeps one provider per constructor argument. On each
 * get it pulls one value from each provider and constructs a new presenter. create wraps three
 * providers in a factory. provideInstance does the pulling and constructing for a given set of
 * providers. newIntroViewPresenter builds a presenter straight from values that are already in
 * hand.
 */
package com.almero.humiditrak.ui.intro;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroViewPresenter_Factory implements Factory<IntroViewPresenter> {
    private final Provider<IIntroViewActivity> introViewActivityProvider;
    private final Provider<AppContext> contextProvider;
    private final Provider<BrandingManager> brandingManagerProvider;

    public IntroViewPresenter_Factory(Provider<IIntroViewActivity> introViewActivityProvider, Provider<AppContext> contextProvider, Provider<BrandingManager> brandingManagerProvider) {
        this.introViewActivityProvider = introViewActivityProvider;
        this.contextProvider = contextProvider;
        this.brandingManagerProvider = brandingManagerProvider;
    }

    @Override
    public IntroViewPresenter get() {
        // Nothing is cached: each call returns a new presenter, so any reuse has to come from
        // whoever holds this factory.
        return provideInstance(introViewActivityProvider, contextProvider, brandingManagerProvider);
    }

    public static IntroViewPresenter provideInstance(Provider<IIntroViewActivity> introViewActivityProvider, Provider<AppContext> contextProvider, Provider<BrandingManager> brandingManagerProvider) {
        // Providers are asked in constructor order: activity, then context, then branding manager.
        return new IntroViewPresenter(introViewActivityProvider.get(), contextProvider.get(), brandingManagerProvider.get());
    }

    public static IntroViewPresenter_Factory create(Provider<IIntroViewActivity> introViewActivityProvider, Provider<AppContext> contextProvider, Provider<BrandingManager> brandingManagerProvider) {
        return new IntroViewPresenter_Factory(introViewActivityProvider, contextProvider, brandingManagerProvider);
    }

    public static IntroViewPresenter newIntroViewPresenter(IIntroViewActivity mIntroViewActivity, AppContext context, BrandingManager manager) {
        return new IntroViewPresenter(mIntroViewActivity, context, manager);
    }
}
