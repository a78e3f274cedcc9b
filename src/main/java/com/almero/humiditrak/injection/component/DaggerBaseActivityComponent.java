/*
 * Builds a per-activity object graph on top of an ApplicationComponent: the Builder takes an
 * ActivityModule and the parent component, and the presenter accessors call the module's factory
 * methods with the AppContext and BrandingManager fetched from that parent. Two small adapter
 * classes turn the parent's context() and provideBrandingManager() methods into Providers so they
 * can be passed to module factories. Only the brief-list and text-view presenters are wrapped in
 * DoubleCheck and so built once per component; every other presenter accessor goes to the module
 * again on each call. Each value taken from the parent is null-checked, throwing a
 * NullPointerException with a fixed message.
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

public final class DaggerBaseActivityComponent implements BaseActivityComponent {
  /**
   * Held so the uncached presenter accessors can call the module's proxy methods directly.
   */
  private ActivityModule activityModule;

  /**
   * Parent component, queried on every uncached presenter call for the context, the branding
   * manager and, for splash, AndroidServices.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Adapters over the parent's accessors; each get() calls the parent again rather than storing
   * the result.
   */
  private ApplicationComponentContextProvider contextProvider;

  private ApplicationComponentBrandingManagerProvider provideBrandingManagerProvider;

  /**
   * These two presenters are cached per activity component: the first get() builds one through the
   * module and later calls return the same object.
   */
  private Provider<IMyInstrumentBriefListPresenter> provideMyInstrumentBriefListPresenterProvider;

  private Provider<ITextViewPresenter> provideTextViewPresenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The adapters must be assigned before the two factories are created, because create() captures
   * the provider references as they are at that moment; assigning them later would leave the
   * factories holding null.
   */
  private void initialize(final Builder builder) {
    this.activityModule = builder.activityModule;
    this.applicationComponent = builder.applicationComponent;
    this.contextProvider = new ApplicationComponentContextProvider(builder.applicationComponent);
    this.provideBrandingManagerProvider = new ApplicationComponentBrandingManagerProvider(builder.applicationComponent);
    this.provideMyInstrumentBriefListPresenterProvider =
        DoubleCheck.provider(BaseActivityModule_ProvideMyInstrumentBriefListPresenterFactory.create(builder.activityModule, contextProvider, provideBrandingManagerProvider));

    this.provideTextViewPresenterProvider =
        DoubleCheck.provider(
                BaseActivityModule_ProvideTextViewPresenterFactory.create(
                        builder.activityModule,
                        contextProvider,
                        provideBrandingManagerProvider));
  }

  @Override
  public IInstrumentDetailsPresenter provideInstrumentDetailsPresenter() {
    // Built on each call: the parent is asked for the context and branding manager, each checked
    // for null, and the module's proxy method is called directly; with DaggerApplicationComponent
    // as the parent, both arguments are its cached instances, so repeated calls share those two
    // objects.
    return BaseActivityModule_ProvideInstrumentDetailsPresenterFactory.proxyProvideInstrumentDetailsPresenter(activityModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IInstrumentSettingsPagePresenter provideInstrumentSettingsPagePresenter() {
    return BaseActivityModule_ProvideInstrumentSettingsPagePresenterFactory.proxyProvideInstrumentSettingsPagePresenter(activityModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IInstrumentSettingsPresenter provideInstrumentSettingsPresenter() {
    return BaseActivityModule_ProvideInstrumentSettingsPresenterFactory.proxyProvideInstrumentSettingsPresenter(activityModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IInstrumentTabsPresenter provideInstrumentTabsPresenter() {
    return BaseActivityModule_ProvideInstrumentTabsPresenterFactory.proxyProvideInstrumentTabsPresenter(activityModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IIntroViewPresenter provideIntroViewPresenter() {
    return BaseActivityModule_ProvideIntroViewPresenterFactory.proxyProvideIntroViewPresenter(activityModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ILoginPresenter provideLoginPresenter() {
    return BaseActivityModule_ProvideLoginPresenterFactory.proxyProvideLoginPresenter(activityModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IMyInstrumentBriefListPresenter provideMyInstrumentBriefListPresenter() {
    // Returns the cached instance wired in initialize, unlike the uncached accessors around it.
    return provideMyInstrumentBriefListPresenterProvider.get();
  }

  @Override
  public ISignUpPresenter provideSignUpPresenter() {
    return BaseActivityModule_ProvideSignupPresenterFactory.proxyProvideSignupPresenter(activityModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ISplashPresenter provideSplashPresenter() {
    // Splash is the only presenter here that also receives AndroidServices, null-checked like the
    // other arguments; the arguments are passed in the order context, services, branding manager.
    return BaseActivityModule_ProvideSplashPresenterFactory.proxyProvideSplashPresenter(activityModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideAndroidServices(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ITextViewPresenter provideTextViewPresenter() {
    return provideTextViewPresenterProvider.get();
  }

  private DaggerBaseActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each inject overload has an empty body and sets nothing on the activity, so presenters from
   * this component are reached only through the provide methods above.
   */
  @Override
  public void inject(ITextViewActivity activity) {
  }

  @Override
  public void inject(IInstrumentDetailsActivity activity) {
  }

  @Override
  public void inject(IInstrumentSettingsActivity activity) {
  }

  @Override
  public void inject(IInstrumentSettingsPageActivity activity) {
  }

  @Override
  public void inject(IInstrumentTabsActivity activity) {
  }

  @Override
  public void inject(IIntroViewActivity activity) {
  }

  @Override
  public void inject(ILoginActivity activity) {
  }

  @Override
  public void inject(BaseMyInstrumentBriefListActivity activity) {
  }

  @Override
  public void inject(ISignUpActivity activity) {
  }

  @Override
  public void inject(ISplashActivity activity) {
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException and returns the builder for chaining; the
     * applicationComponent setter below behaves the same way.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * The module is checked first, so when both are missing the message names ActivityModule; each
     * build call returns a new component with its own cached presenters.
     */
    public BaseActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseActivityComponent(this);
    }
  }

  /**
   * Adapter that lets the parent's branding-manager accessor be passed where a Provider is
   * expected; the null check runs on every get().
   */
  private static class ApplicationComponentBrandingManagerProvider implements Provider<BrandingManager> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentBrandingManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BrandingManager get() {
      return Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The same kind of adapter for AppContext; both cached presenter factories receive it.
   */
  private static class ApplicationComponentContextProvider implements Provider<AppContext> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AppContext get() {
      return Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
