/*
 * Registers ForgotPasswordActivity for injection by binding its subcomponent builder into the
 * activity-injector map under ForgotPasswordActivity.class.
 */
package com.almero.humiditrak.newarchitecture.di;

import android.app.Activity;

import com.almero.humiditrak.newarchitecture.forgotpassword.ForgotPasswordActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.class)
public abstract class ActivityModule_ContributeForgotPasswordActivity {
  private ActivityModule_ContributeForgotPasswordActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ForgotPasswordActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ForgotPasswordActivitySubcomponent.Builder builder);

  /**
   * The subcomponent lists no modules, so it sees only its parent's bindings plus the activity
   * instance.
   */
  @Subcomponent
  public interface ForgotPasswordActivitySubcomponent extends AndroidInjector<ForgotPasswordActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ForgotPasswordActivity> {}
  }
}
