/*
 * Supplies the Dagger bindings for one screen: the activity the module was built with, a broadcast
 * manager, and a presenter for each screen type. Each presenter provider casts the stored activity
 * to the view type its presenter expects. Only the provider that matches the hosting activity can
 * therefore run without a ClassCastException. The application context and branding manager arrive
 * as parameters, which the component resolves from other bindings. Two presenter providers are
 * scoped per activity, and the rest build a fresh presenter on every request.
 */
package com.almero.humiditrak.injection.module;

import android.app.Activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.injection.PerActivity;
import com.almero.humiditrak.repository.AndroidServices;
import com.almero.humiditrak.ui.activity.ITextViewActivity;
import com.almero.humiditrak.ui.activity.ITextViewPresenter;
import com.almero.humiditrak.ui.activity.TextViewPresenter;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsActivity;
import com.almero.humiditrak.ui.instrument_details.IInstrumentDetailsPresenter;
import com.almero.humiditrak.ui.instrument_details.InstrumentDetailsPresenter;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsActivity;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsPresenter;
import com.almero.humiditrak.ui.instrument_settings.InstrumentSettingsPresenter;
import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPageActivity;
import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPagePresenter;
import com.almero.humiditrak.ui.instrument_settings_page.InstrumentSettingsPagePresenter;
import com.almero.humiditrak.ui.instrument_tabs.IInstrumentTabsActivity;
import com.almero.humiditrak.ui.instrument_tabs.IInstrumentTabsPresenter;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsPresenter;
import com.almero.humiditrak.ui.intro.IIntroViewActivity;
import com.almero.humiditrak.ui.intro.IIntroViewPresenter;
import com.almero.humiditrak.ui.intro.IntroViewPresenter;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorPresenter;
import com.almero.humiditrak.ui.link_sensor.LinkSensorPresenter;
import com.almero.humiditrak.ui.login.ILoginActivity;
import com.almero.humiditrak.ui.login.ILoginPresenter;
import com.almero.humiditrak.ui.login.LoginPresenter;
import com.almero.humiditrak.ui.my_instruments.BaseMyInstrumentBriefListActivity;
import com.almero.humiditrak.ui.my_instruments.IMyInstrumentBriefListPresenter;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentBriefListPresenter;
import com.almero.humiditrak.ui.signup.ISignUpActivity;
import com.almero.humiditrak.ui.signup.ISignUpPresenter;
import com.almero.humiditrak.ui.signup.SignUpPresenter;
import com.almero.humiditrak.ui.splash.ISplashActivity;
import com.almero.humiditrak.ui.splash.ISplashPresenter;
import com.almero.humiditrak.ui.splash.SplashPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Because it holds an instance field, the component needs a live instance of this module rather
 * than static provider calls, and every factory class calls back into that instance.
 */
@Module
public class BaseActivityModule
{
    /***********************************************************************************************
     * Base Members
     **********************************************************************************************/

    protected Activity mActivity;

    /***********************************************************************************************
     * Constructor
     **********************************************************************************************/

    /**
     * Constructor
     */
    public BaseActivityModule(Activity activity)
    {
        // A null activity is accepted here. The activity factory rejects it later through
        // checkNotNull, but a cast of null in the presenter providers succeeds and gives the
        // presenter a null view.
        this.mActivity = activity;
    }

    /***********************************************************************************************
     * Broadcast Manager Providers
     **********************************************************************************************/

    @Provides
    public LocalBroadcastManager provideBroadcastManager(AppContext appContext)
    {
        // getInstance returns one manager per process, tied to the application context, so each
        // call yields the same object even though this provider is unscoped.
        return LocalBroadcastManager.getInstance(appContext);
    }

    /***********************************************************************************************
     * Activity Providers
     **********************************************************************************************/

    @Provides
    public Activity provideActivity()
    {
        // Returns the constructor argument as is, and nothing in this class reassigns it, so every
        // injection from this module sees the same activity.
        return this.mActivity;
    }

    /***********************************************************************************************
     * Presenter Providers
     **********************************************************************************************/

    @Provides
    public ISplashPresenter provideSplashPresenter(AppContext appContext, AndroidServices androidServices, BrandingManager brandingManager)
    {
        // The argument order differs from the other presenters: the context comes first, then the
        // activity cast to ISplashActivity, plus the AndroidServices binding that only this
        // presenter takes.
        return new SplashPresenter(appContext, (ISplashActivity) this.mActivity, androidServices, brandingManager);
    }

    @Provides
    public IIntroViewPresenter provideIntroViewPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        // The cast is checked at call time. If the module was built with an activity that does not
        // implement IIntroViewActivity, this throws ClassCastException when the presenter is
        // requested, not when the module is created.
        return new IntroViewPresenter((IIntroViewActivity)this.mActivity, appContext, brandingManager);
    }

    @Provides
    public ILoginPresenter provideLoginPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new LoginPresenter((ILoginActivity)this.mActivity, appContext, brandingManager);
    }

    @Provides
    public ISignUpPresenter provideSignupPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new SignUpPresenter((ISignUpActivity)this.mActivity, appContext, brandingManager);
    }

    @Provides
    public ILinkSensorPresenter provideLinkSensorPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        // Obtained through the static getInstance instead of a constructor and given no view from
        // this module, so the stored activity plays no part in this binding.
        return LinkSensorPresenter.getInstance(appContext, brandingManager);
    }

    @Provides
    public IInstrumentTabsPresenter provideInstrumentTabsPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new InstrumentTabsPresenter((IInstrumentTabsActivity)this.mActivity, appContext, brandingManager);
    }

    @Provides @PerActivity
    public ITextViewPresenter provideTextViewPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new TextViewPresenter(((ITextViewActivity)this.mActivity), appContext, brandingManager);
    }

    @Provides
    public IInstrumentSettingsPagePresenter provideInstrumentSettingsPagePresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new InstrumentSettingsPagePresenter(((IInstrumentSettingsPageActivity)this.mActivity), appContext, brandingManager);
    }

    @Provides
    public IInstrumentSettingsPresenter provideInstrumentSettingsPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new InstrumentSettingsPresenter(((IInstrumentSettingsActivity)this.mActivity), appContext, brandingManager);
    }

    @Provides
    public IInstrumentDetailsPresenter provideInstrumentDetailsPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new InstrumentDetailsPresenter(((IInstrumentDetailsActivity)this.mActivity), appContext, brandingManager);
    }

    /**
     * Also scoped per activity. The cast targets the concrete class
     * BaseMyInstrumentBriefListActivity, so the hosting activity must extend that class rather
     * than just implement an interface.
     */
    @PerActivity
    @Provides
    public IMyInstrumentBriefListPresenter provideMyInstrumentBriefListPresenter(AppContext appContext, BrandingManager brandingManager)
    {
        return new MyInstrumentBriefListPresenter(((BaseMyInstrumentBriefListActivity)this.mActivity), appContext, brandingManager);
    }
}
