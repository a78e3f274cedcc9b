/*
 * Implements ActivityComponent by wiring ActivityModule's presenter factories to objects read from
 * an ApplicationComponent. A Builder checks that both inputs are set, then initialize stores them
 * and builds providers. The brief-list and text-view presenters are wrapped in DoubleCheck, so
 * each component instance builds them once. The other presenter methods call the module method
 * again on each request. Every value taken from the application component passes a null check that
 * throws NullPointerException with a fixed message.
 */
package com.almero.humiditrak.injection.component;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.injection.module.ActivityModule;
import com.almero.humiditrak.injection.module.BaseActivityModule_ProvideInstrumentDetailsPresenterFactory;
import com.almero.humiditrak.injection.module.BaseActivityModule_ProvideInstrumentSettingsPagePresenterFactory;
import com.almero.humiditrak.injection.module.BaseActivityModule_ProvideInstrumentSettingsPresenterFactory;
import com.almero.humiditrak.injection.module.BaseActivityModule_ProvideInstrumentTabsPresenterFactory;
import com.almero.humiditrak.injection.module.BaseActivityModule_ProvideIntroViewPresenterFactory;
import com.almero.humiditrak.injection.module.BaseActivityModule_ProvideLoginPresenterFactory;
import com.almero.humiditrak.injection.module.BaseActivityModule_ProvideMyInstrumentBriefListPresenterFactory;
import com.almero.humiditrak.injection.module.BaseActivityModule_ProvideSignupPresenterFactory;
import com.almero.humiditrak.injection.module.BaseActivityModule_ProvideSplashPresenterFactory;
import com.almero.humiditrak.injection.module.BaseActivityModule_ProvideTextViewPresenterFactory;
import com.almero.humiditrak.ui.activity.ITextViewActivity;
import com.almero.humiditrak.ui.activity.ITextViewPresenter;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsActivity;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsPresenter;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsActivity;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsPresenter;
import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPageActivity;
import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPagePresenter;
import com.almero.humiditrak.ui.instrument_tabs.IInstrumentTabsActivity;
import com.almero.humiditrak.ui.instrument_tabs.IInstrumentTabsPresenter;
import com.almero.humiditrak.ui.intro.IIntroViewActivity;
import com.almero.humiditrak.ui.intro.IIntroViewPresenter;
import com.almero.humiditrak.ui.login.ILoginActivity;
import com.almero.humiditrak.ui.login.ILoginPresenter;
import com.almero.humiditrak.ui.my_instruments.BaseMyInstrumentBriefListActivity;
import com.almero.humiditrak.ui.my_instruments.IMyInstrumentBriefListPresenter;
import com.almero.humiditrak.ui.signup.ISignUpActivity;
import com.almero.humiditrak.ui.signup.ISignUpPresenter;
import com.almero.humiditrak.ui.splash.ISplashActivity;
import com.almero.humiditrak.ui.splash.ISplashPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Kept for the presenter methods that call the module directly on each request.
   */
  private ActivityModule activityModule;

  /**
   * Read at call time by the direct presenter methods, so their context and branding manager are
   * fetched again on every call.
   */
  private ApplicationComponent applicationComponent;

  /**
   * These adapters read from applicationComponent lazily, only when a cached presenter provider
   * first asks.
   */
  private ApplicationContextProvider contextProvider;

  private ApplicationBrandingManagerProvider provideBrandingManagerProvider;

  /**
   * Wrapped in DoubleCheck, so the first get builds the presenter and later calls return that same
   * instance.
   */
  private Provider<IMyInstrumentBriefListPresenter> provideMyInstrumentBriefListPresenterProvider;

  private Provider<ITextViewPresenter> provideTextViewPresenterProvider;

  /**
   * Only the Builder calls this, after build has checked that both inputs are non-null.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Module and parent component are copied out of the builder, so later setter calls on the
    // builder do not affect this component.
    this.activityModule = builder.activityModule;

    this.applicationComponent = builder.applicationComponent;

    // These providers hold the component rather than values, so context and branding are fetched
    // when a factory asks, not here.
    this.contextProvider = new ApplicationContextProvider(builder.applicationComponent);

    this.provideBrandingManagerProvider =
        new ApplicationBrandingManagerProvider(builder.applicationComponent);

    // DoubleCheck runs the factory at most once per component, even with concurrent callers, so a
    // second call to provideMyInstrumentBriefListPresenter returns the first result.
    this.provideMyInstrumentBriefListPresenterProvider =
        DoubleCheck.provider(
            BaseActivityModule_ProvideMyInstrumentBriefListPresenterFactory.create(
                builder.activityModule, contextProvider, provideBrandingManagerProvider));

    // Same caching as above, with the same context and branding inputs.
    this.provideTextViewPresenterProvider =
        DoubleCheck.provider(
            BaseActivityModule_ProvideTextViewPresenterFactory.create(
                builder.activityModule, contextProvider, provideBrandingManagerProvider));
  }

  @Override
  public void inject(ITextViewActivity iCommunicationActivity) {}

  @Override
  public void inject(
      IInstrumentDetailsActivity iInstrumentDetailsActivity) {}

  @Override
  public void inject(IInstrumentSettingsActivity iInstrumentSettingsActivity) {}

  @Override
  public void inject(
      IInstrumentSettingsPageActivity iInstrumentSettingsPageActivity) {}

  @Override
  public void inject(IInstrumentTabsActivity iInstrumentTabsActivity) {}

  @Override
  public void inject(IIntroViewActivity iIntroViewActivity) {}

  @Override
  public void inject(ILoginActivity iLoginActivity) {}

  @Override
  public void inject(BaseMyInstrumentBriefListActivity baseMyInstrumentBriefListActivity) {}

  @Override
  public void inject(ISignUpActivity iSignUpActivity) {}

  @Override
  public void inject(ISplashActivity iSplashActivity) {}

  @Override
  public IInstrumentDetailsPresenter provideInstrumentDetailsPresenter() {
    // Each request makes a fresh call to the module method. A null context or branding manager
    // from the application component throws NullPointerException before the module is reached.
    return BaseActivityModule_ProvideInstrumentDetailsPresenterFactory
        .proxyProvideInstrumentDetailsPresenter(
            activityModule,
            Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                applicationComponent.provideBrandingManager(),
                "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IInstrumentSettingsPagePresenter provideInstrumentSettingsPagePresenter() {
    return BaseActivityModule_ProvideInstrumentSettingsPagePresenterFactory
        .proxyProvideInstrumentSettingsPagePresenter(
            activityModule,
            Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                applicationComponent.provideBrandingManager(),
                "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IInstrumentSettingsPresenter provideInstrumentSettingsPresenter() {
    // Same pattern as provideInstrumentDetailsPresenter: with no caching, two calls produce two
    // module calls.
    return BaseActivityModule_ProvideInstrumentSettingsPresenterFactory
        .proxyProvideInstrumentSettingsPresenter(
            activityModule,
            Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                applicationComponent.provideBrandingManager(),
                "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IInstrumentTabsPresenter provideInstrumentTabsPresenter() {
    return BaseActivityModule_ProvideInstrumentTabsPresenterFactory
        .proxyProvideInstrumentTabsPresenter(
            activityModule,
            Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                applicationComponent.provideBrandingManager(),
                "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IIntroViewPresenter provideIntroViewPresenter() {
    return BaseActivityModule_ProvideIntroViewPresenterFactory.proxyProvideIntroViewPresenter(
        activityModule,
        Preconditions.checkNotNull(
            applicationComponent.context(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideBrandingManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ILoginPresenter provideLoginPresenter() {
    return BaseActivityModule_ProvideLoginPresenterFactory.proxyProvideLoginPresenter(
        activityModule,
        Preconditions.checkNotNull(
            applicationComponent.context(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideBrandingManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IMyInstrumentBriefListPresenter provideMyInstrumentBriefListPresenter() {
    // Returns the instance cached since initialize, so the module method ran at most once for this
    // component.
    return provideMyInstrumentBriefListPresenterProvider.get();
  }

  @Override
  public ISignUpPresenter provideSignUpPresenter() {
    // Uncached like the other direct presenter methods, and the checks run in argument order,
    // context first.
    return BaseActivityModule_ProvideSignupPresenterFactory.proxyProvideSignupPresenter(
        activityModule,
        Preconditions.checkNotNull(
            applicationComponent.context(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideBrandingManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ISplashPresenter provideSplashPresenter() {
    // The only presenter here that also needs AndroidServices. Arguments are evaluated left to
    // right, so a null context throws before the other two values are even read.
    return BaseActivityModule_ProvideSplashPresenterFactory.proxyProvideSplashPresenter(
        activityModule,
        Preconditions.checkNotNull(
            applicationComponent.context(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideAndroidServices(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.provideBrandingManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ITextViewPresenter provideTextViewPresenter() {
    // Cached like the brief-list presenter, and built on its first request.
    return provideTextViewPresenterProvider.get();
  }

  /**
   * Collects the two required inputs, and its setters return the builder for chaining.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ActivityComponent build() {
      // Both inputs are required, and a missing one throws IllegalStateException with the class's
      // canonical name followed by "must be set".
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws at once, so the null check in build only catches a setter that was
      // never called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Defers the call to context() until get, so the application component is consulted when a
   * presenter is built, not when this component is created.
   */
  private static class ApplicationContextProvider implements Provider<AppContext> {
    private final ApplicationComponent applicationComponent;

    ApplicationContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AppContext get() {
      // A null from context() throws NullPointerException with this message instead of reaching
      // the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.context(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same lazy read, for the branding manager.
   */
  private static class ApplicationBrandingManagerProvider implements Provider<BrandingManager> {
    private final ApplicationComponent applicationComponent;

    ApplicationBrandingManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BrandingManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.provideBrandingManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
