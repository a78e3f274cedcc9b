/*
 * Declares which activities get Android injectors; each @ContributesAndroidInjector method gets
 * its own subcomponent. The tabs activity's subcomponent also installs TabFragmentsModule so its
 * fragments can be injected within it.
 */
package com.almero.humiditrak.newarchitecture.di;

import com.almero.humiditrak.newarchitecture.di.modules.TabFragmentsModule;
import com.almero.humiditrak.newarchitecture.forgotpassword.ForgotPasswordActivity;
import com.almero.humiditrak.newarchitecture.tabs.TabsActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityModule {

  @ContributesAndroidInjector(modules = TabFragmentsModule.class)
  abstract TabsActivity contributeBaseTabsActivity();

  @ContributesAndroidInjector
  abstract ForgotPasswordActivity contributeForgotPasswordActivity();

}
