/*
 * Implements FragmentComponent by handing out fragment presenters built from a FragmentModule and
 * an ApplicationComponent. Because FragmentComponent adds nothing to BaseFragmentComponent, the
 * methods here are the base set. A caller must set both dependencies on the Builder before build.
 * Each provide method then hands the module, context and branding manager to a module factory
 * without caching the result. The inject methods leave their argument untouched.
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

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Assigned only in initialize, non-null by the Builder's checks, and passed unchanged into every
   * presenter factory.
   */
  private FragmentModule fragmentModule;

  /**
   * Asked for context() and provideBrandingManager() on every provide call. Neither value is kept
   * in this class.
   */
  private ApplicationComponent applicationComponent;

  private DaggerFragmentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }


  /**
   * Runs only from the private constructor, which build invokes after confirming both builder
   * fields are set.
   */
  private void initialize(final Builder builder) {
    this.fragmentModule = builder.fragmentModule;
    this.applicationComponent = builder.applicationComponent;
  }


  /**
   * The seven inject methods all have empty bodies. Presenters are reached only through the
   * provide methods.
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
   * The context is checked before the branding manager is requested. So a null context raises
   * NullPointerException with the quoted message, and provideBrandingManager() is never reached.
   * Nothing is memoised, so every call goes to the module factory again.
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
   * The one presenter taken from a FragmentModule factory instead of a BaseFragmentModule factory.
   * It still gets the same module, context and branding manager.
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
   * Holds the module and application component until build. The private constructor means
   * builder() is the only way to get one.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;
    private ApplicationComponent applicationComponent;
    
    private Builder() {  
    }
    
    /**
     * The module is checked first, then the application component. A missing one raises
     * IllegalStateException with its canonical class name, for example when only fragmentModule
     * was set.
     */
    public FragmentComponent build() {  
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }    
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }
    
    /**
     * Null is rejected here with NullPointerException. A repeated call overwrites the earlier
     * module.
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
