/*
 * Injects two fields into a tabs activity under Dagger's MembersInjector contract: a dispatcher
 * that supplies fragment injectors, and a view-model factory. Both providers are captured at
 * construction and queried on every injectMembers call. The field writes themselves go through the
 * base activity's static injector methods, so this class holds no per-activity state.
 */
package com.almero.humiditrak.newarchitecture.tabs;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.almero.humiditrak.newarchitecture.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseTabsActivity_MembersInjector implements MembersInjector<BaseTabsActivity> {
  /**
   * Supplies the injector that the activity exposes for its fragments.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseTabsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseTabsActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseTabsActivity_MembersInjector(
        dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseTabsActivity instance) {
    // The dispatcher is set before the view-model factory. Each value is resolved at injection
    // time, so neither field is available until injectMembers has run on the activity.
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
