/*
 * Builds the presenters for the fragment screens from a FragmentModule and an
 * ApplicationComponent, as an implementation of BaseFragmentComponent. A caller gets a Builder
 * from builder(), sets both dependencies, then calls build. The private constructor copies them
 * into fields that every provide method reads. Each provide method passes the module plus the
 * application component's context and branding manager to a module factory, and this class caches
 * nothing. The inject methods do no work on their argument.
 */
package com.almero.humiditrak.injection.component;

import com.almero.humiditrak.injection.module.BaseFragmentModule_ProvideHistoryPresenterFactory;
import com.almero.humiditrak.injection.module.BaseFragmentModule_ProvideInstrumentDetailsPresenterFactory;
import com.almero.humiditrak.injection.module.BaseFragmentModule_ProvideInstrumentSettingsPresenterFactory;
import com.almero.humiditrak.injection.module.BaseFragmentModule_ProvideLearnMorePresenterFactory;
import com.almero.humiditrak.injection.module.BaseFragmentModule_ProvideMyAccountPresenterFactory;
import com.almero.humiditrak.injection.module.BaseFragmentModule_ProvideSummaryPresenterFactory;
import com.almero.humiditrak.injection.module.FragmentModule;
import com.almero.humiditrak.injection.module.FragmentModule_ProvideShopPresenterFactory;
import com.almero.humiditrak.ui.history.IHistoryFragment;
import com.almero.humiditrak.ui.history.IHistoryPresenter;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsFragment;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsPresenter;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsFragment;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsPresenter;
import com.almero.humiditrak.ui.learn_more.ILearnMoreFragment;
import com.almero.humiditrak.ui.learn_more.ILearnMorePresenter;
import com.almero.humiditrak.ui.my_account.IMyAccountFragment;
import com.almero.humiditrak.ui.my_account.IMyAccountPresenter;
import com.almero.humiditrak.ui.shop.base.IShopFragment;
import com.almero.humiditrak.ui.shop.base.IShopPresenter;
import com.almero.humiditrak.ui.summary.ISummaryFragment;
import com.almero.humiditrak.ui.summary.ISummaryPresenter;

import dagger.internal.Preconditions;

public final class DaggerBaseFragmentComponent implements BaseFragmentComponent {
  /**
   * Set once in initialize and never reassigned. The Builder guarantees it is non-null, and every
   * provide method passes it to its factory.
   */
  private FragmentModule fragmentModule;

  /**
   * Source of the context and branding manager handed to every presenter. It is queried again on
   * each provide call rather than stored.
   */
  private ApplicationComponent applicationComponent;

  private DaggerBaseFragmentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }


  /**
   * Only reached from the constructor, which only build calls after both null checks pass, so both
   * fields end up non-null.
   */
  private void initialize(final Builder builder) {
    this.fragmentModule = builder.fragmentModule;
    this.applicationComponent = builder.applicationComponent;
  }


  /**
   * This and the other inject methods have empty bodies, so a fragment passed in gets nothing from
   * this component. Presenters come only from the provide methods below.
   */
  @Override
  public void inject(IShopFragment instrumentCalibrationFragment) {
  }

  @Override
  public void inject(IMyAccountFragment myAccountFragment) {
  }

  @Override
  public void inject(IInstrumentDetailsFragment instrumentDetailsFragment) {
  }

  @Override
  public void inject(IInstrumentSettingsFragment instrumentDetailsFragment) {
  }

  @Override
  public void inject(ILearnMoreFragment instrumentDetailsFragment) {
  }

  @Override
  public void inject(ISummaryFragment instrumentDetailsFragment) {
  }

  @Override
  public void inject(IHistoryFragment fragment) {
  }

  /**
   * Java evaluates arguments left to right, so context() is fetched and checked first. A null
   * context throws NullPointerException with the quoted message before provideBrandingManager() is
   * called. No provider is kept, so each call runs the module factory again.
   */
  @Override
  public IHistoryPresenter provideHistoryPresenter() {  
    return BaseFragmentModule_ProvideHistoryPresenterFactory.proxyProvideHistoryPresenter(fragmentModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IInstrumentDetailsPresenter provideInstrumentDetailsPresenter() {  
    return BaseFragmentModule_ProvideInstrumentDetailsPresenterFactory.proxyProvideInstrumentDetailsPresenter(fragmentModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IInstrumentSettingsPresenter provideInstrumentSettingsPresenter() {  
    return BaseFragmentModule_ProvideInstrumentSettingsPresenterFactory.proxyProvideInstrumentSettingsPresenter(fragmentModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ILearnMorePresenter provideLearnMorePresenter() {  
    return BaseFragmentModule_ProvideLearnMorePresenterFactory.proxyProvideLearnMorePresenter(fragmentModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public IMyAccountPresenter provideMyAccountPresenter() {  
    return BaseFragmentModule_ProvideMyAccountPresenterFactory.proxyProvideMyAccountPresenter(fragmentModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Unlike the other six presenters, the shop presenter comes from the FragmentModule factory
   * rather than a BaseFragmentModule one, though it receives the same three arguments.
   */
  @Override
  public IShopPresenter provideShopPresenter() {  
    return FragmentModule_ProvideShopPresenterFactory.proxyProvideShopPresenter(fragmentModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ISummaryPresenter provideSummaryPresenter() {  
    return BaseFragmentModule_ProvideSummaryPresenterFactory.proxyProvideSummaryPresenter(fragmentModule, Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.provideBrandingManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Collects the two dependencies the component needs. It can only be obtained through builder(),
   * because its constructor is private.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;
    private ApplicationComponent applicationComponent;
    
    private Builder() {  
    }
    
    /**
     * Fails with IllegalStateException naming the missing type, and checks the module before the
     * application component. For example, a builder given only an application component reports
     * FragmentModule.
     */
    public BaseFragmentComponent build() {  
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }    
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseFragmentComponent(this);
    }
    
    /**
     * A null argument throws NullPointerException at once, so build's null checks only catch a
     * setter that was never called. Calling it twice keeps the last value.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {  
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }
    
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
