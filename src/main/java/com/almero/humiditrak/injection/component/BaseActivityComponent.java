/*
 * Lists the contract of the activity-scoped graph: an inject method for each activity type, and
 * provision methods that expose one presenter per screen to other graphs. It depends on
 * ApplicationComponent for app-wide objects and uses ActivityModule for presenter bindings.
 * ActivityComponent extends it, and DaggerActivityComponent implements every method here.
 */
package com.almero.humiditrak.injection.component;

import com.almero.humiditrak.injection.PerActivity;
import com.almero.humiditrak.injection.module.ActivityModule;
import com.almero.humiditrak.ui.activity.ITextViewActivity;
import com.almero.humiditrak.ui.activity.ITextViewPresenter;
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

import dagger.Component;

/**
 * This Interface specifies explicitly which Activity classes should have Depedency Injection capabilities
 * Note: This Interface should not be instantiated directly. It provides a base interface for merging
 * other scoped Components
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface BaseActivityComponent {
    /**
     * These are methods that the perActivity scope in this
     * component should use dependency injection
     */
    void inject(ITextViewActivity iCommunicationActivity);
    /**
     * Each inject method takes the exact activity type it fills. Passing a subclass still picks
     * this overload, but only the members this type declares are injected.
     */
    void inject(IInstrumentDetailsActivity iInstrumentDetailsActivity);
    void inject(IInstrumentSettingsActivity iInstrumentSettingsActivity);
    void inject(IInstrumentSettingsPageActivity iInstrumentSettingsPageActivity);
    void inject(IInstrumentTabsActivity iInstrumentTabsActivity);
    void inject(IIntroViewActivity iIntroViewActivity);
    void inject(ILoginActivity iLoginActivity);
    void inject(BaseMyInstrumentBriefListActivity baseMyInstrumentBriefListActivity);
    void inject(ISignUpActivity iSignUpActivity);
    void inject(ISplashActivity iSplashActivity);

    //Exposed to sub-graphs
    ITextViewPresenter provideTextViewPresenter();
    /**
     * Presenters exposed here are shared with graphs that depend on this component. In
     * DaggerActivityComponent most of them are built on every call, while the brief-list and
     * text-view presenters are cached per component.
     */
    IInstrumentDetailsPresenter provideInstrumentDetailsPresenter();
    IInstrumentSettingsPresenter provideInstrumentSettingsPresenter();
    IInstrumentSettingsPagePresenter provideInstrumentSettingsPagePresenter();
    IInstrumentTabsPresenter provideInstrumentTabsPresenter();
    IIntroViewPresenter provideIntroViewPresenter();
    ILoginPresenter provideLoginPresenter();
    /**
     * Returns the same instance on every call within one component.
     */
    IMyInstrumentBriefListPresenter provideMyInstrumentBriefListPresenter();
    ISignUpPresenter provideSignUpPresenter();
    ISplashPresenter provideSplashPresenter();
}
