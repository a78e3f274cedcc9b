/*
 * Fills the fragment-injector dispatcher and the view-model factory on a tabs activity. The
 * providers are held from construction and read each time injectMembers runs. Writing the fields
 * is handed to the base activity's static helpers, so the per-field logic lives in one shared
 * place rather than here.
 */
package com.almero.humiditrak.newarchitecture.tabs;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.almero.humiditrak.newarchitecture.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TabsActivity_MembersInjector implements MembersInjector<TabsActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TabsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TabsActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TabsActivity_MembersInjector(
        dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TabsActivity instance) {
    // Both get() calls happen here, per activity, so each injection may receive fresh or shared
    // objects depending on the providers' scopes.
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
