/*
 * Binds each fragment presenter interface to a concrete presenter built around one Fragment held
 * by the module. A subclass instance is created with the fragment, and the Dagger graph then calls
 * the provide methods through their factory classes, supplying AppContext and BrandingManager.
 * Each method casts the stored fragment to the view interface its presenter expects. The fragment
 * passed in must therefore implement the interface of every presenter injected from this module.
 */
package com.almero.humiditrak.injection.module;

import androidx.fragment.app.Fragment;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.history.HistoryPresenter;
import com.almero.humiditrak.ui.history.IHistoryFragment;
import com.almero.humiditrak.ui.history.IHistoryPresenter;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsFragment;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsPresenter;
import com.almero.humiditrak.ui.instrument_details.InstrumentDetailsPresenter;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsFragment;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsPresenter;
import com.almero.humiditrak.ui.instrument_settings.InstrumentSettingsPresenter;
import com.almero.humiditrak.ui.learn_more.ILearnMoreFragment;
import com.almero.humiditrak.ui.learn_more.ILearnMorePresenter;
import com.almero.humiditrak.ui.learn_more.LearnMorePresenter;
import com.almero.humiditrak.ui.my_account.IMyAccountFragment;
import com.almero.humiditrak.ui.my_account.IMyAccountPresenter;
import com.almero.humiditrak.ui.my_account.MyAccountPresenter;
import com.almero.humiditrak.ui.summary.ISummaryFragment;
import com.almero.humiditrak.ui.summary.ISummaryPresenter;
import com.almero.humiditrak.ui.summary.SummaryPresenter;

import dagger.Provides;

/// Abstract base module that provides the presenters for fragments
@dagger.Module
public abstract class BaseFragmentModule
{
    /**
     * The view that every presenter from this module talks to; it is set once in the constructor
     * and read by all provide methods.
     */
    protected Fragment mFragment;

    // Constructor
    public BaseFragmentModule(Fragment fragment) { 
        // A null fragment is stored as is; the casts below then pass, and the presenters receive
        // null as their view.
        mFragment = fragment;
    }

    /**
     * Builds a new presenter on each call; nothing is cached in this method.
     */
    @Provides
    public IHistoryPresenter provideHistoryPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        // Throws a ClassCastException if the fragment does not implement IHistoryFragment.
        return new HistoryPresenter((IHistoryFragment) mFragment, appContext, brandingManager);
    }

    @Provides
    public IInstrumentDetailsPresenter provideInstrumentDetailsPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        // Same rule applies, this time with IInstrumentDetailsFragment.
        return new InstrumentDetailsPresenter((IInstrumentDetailsFragment) mFragment, appContext, brandingManager);
    }

    @Provides
    public IInstrumentSettingsPresenter provideInstrumentSettingsPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new InstrumentSettingsPresenter((IInstrumentSettingsFragment) mFragment, appContext, brandingManager);
    }

    @Provides
    public ILearnMorePresenter provideLearnMorePresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new LearnMorePresenter((ILearnMoreFragment) mFragment, appContext, brandingManager);
    }    

    @Provides
    public IMyAccountPresenter provideMyAccountPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new MyAccountPresenter((IMyAccountFragment) mFragment, appContext, brandingManager);
    }        

    @Provides
    public ISummaryPresenter provideSummaryPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        // As in the other methods, the cast ties the fragment's type to the presenter requested.
        return new SummaryPresenter((ISummaryFragment) mFragment, appContext, brandingManager);
    }    


}
