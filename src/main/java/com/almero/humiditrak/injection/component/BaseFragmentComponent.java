/*
 * Declares the fragment-level graph: inject methods for each fragment type and provision methods
 * that expose their presenters. It reads app-wide objects from ApplicationComponent and presenter
 * bindings from FragmentModule.
 */
package com.almero.humiditrak.injection.component;

import com.almero.humiditrak.injection.PerActivity;
import com.almero.humiditrak.injection.module.FragmentModule;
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

import dagger.Component;

/**
 * Shares the PerActivity scope with the activity components, so bindings scoped that way live once
 * per instance of this component.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = FragmentModule.class)
public interface BaseFragmentComponent {

    /**
     * Each fragment type is injected through its own overload, and the declared type of the
     * argument decides which members are filled.
     */
    void inject(IHistoryFragment iHistoryFragment);
    void inject(IInstrumentDetailsFragment iInstrumentDetailsFragment);
    void inject(IInstrumentSettingsFragment iInstrumentSettingsFragment);
    void inject(ILearnMoreFragment iLearnMoreFragment);
    void inject(IMyAccountFragment iMyAccountFragment);
    void inject(IShopFragment iShopFragment);
    void inject(ISummaryFragment iSummaryFragment);

    //Exposed to sub-graphs
    IHistoryPresenter provideHistoryPresenter();
    /**
     * Some presenter types here are also exposed by BaseActivityComponent, but the two are
     * separate graphs, so each returns its own binding.
     */
    IInstrumentDetailsPresenter provideInstrumentDetailsPresenter();
    IInstrumentSettingsPresenter provideInstrumentSettingsPresenter();
    ILearnMorePresenter provideLearnMorePresenter();
    IMyAccountPresenter provideMyAccountPresenter();
    IShopPresenter provideShopPresenter();
    ISummaryPresenter provideSummaryPresenter();
}
