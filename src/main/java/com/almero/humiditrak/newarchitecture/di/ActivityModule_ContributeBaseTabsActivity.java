/*
 * Registers how to inject TabsActivity by binding its subcomponent builder into a map of injector
 * factories keyed by TabsActivity.class. The dispatching injector looks up that map when an
 * activity of this class asks to be injected. The subcomponent installs TabFragmentsModule, so
 * those bindings exist only within that activity's graph.
 */
package com.almero.humiditrak.newarchitecture.di;

import android.app.Activity;

import com.almero.humiditrak.newarchitecture.di.modules.TabFragmentsModule;
import com.almero.humiditrak.newarchitecture.tabs.TabsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityModule_ContributeBaseTabsActivity.TabsActivitySubcomponent.class)
public abstract class ActivityModule_ContributeBaseTabsActivity {
  private ActivityModule_ContributeBaseTabsActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(TabsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      TabsActivitySubcomponent.Builder builder);

  @Subcomponent(
    modules = {
      TabFragmentsModule.class
    }
  )
  public interface TabsActivitySubcomponent extends AndroidInjector<TabsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TabsActivity> {}
  }
}
