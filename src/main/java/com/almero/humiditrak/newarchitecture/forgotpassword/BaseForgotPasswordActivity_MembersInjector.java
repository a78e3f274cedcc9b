/*
 * Fills the injected fields of a BaseForgotPasswordActivity by handing each value to the static
 * setters of BaseActivity_MembersInjector, so the fields declared on the base activity are set in
 * one shared place. The two providers are kept from construction and only queried inside
 * injectMembers, so each injection takes whatever value the provider returns at that moment.
 */
package com.almero.humiditrak.newarchitecture.forgotpassword;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.almero.humiditrak.newarchitecture.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseForgotPasswordActivity_MembersInjector implements MembersInjector<BaseForgotPasswordActivity> {
	private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;
	private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

	public BaseForgotPasswordActivity_MembersInjector(
	 Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
	 Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
		this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
		this.viewModelFactoryProvider = viewModelFactoryProvider;
	}

	/**
	 * Static entry point that gives the same result as calling the constructor with the same two
	 * providers.
	 */
	public static MembersInjector<BaseForgotPasswordActivity> create(
	 Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
	 Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
		return new BaseForgotPasswordActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
	}

	/**
	 * Sets the fragment dispatcher first and the view model factory second. Each value is
	 * requested from its provider on every call rather than once, so the provider's own scope
	 * decides whether activities share an instance.
	 */
	public void injectMembers(BaseForgotPasswordActivity instance) {
		BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
		BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
	}
}
