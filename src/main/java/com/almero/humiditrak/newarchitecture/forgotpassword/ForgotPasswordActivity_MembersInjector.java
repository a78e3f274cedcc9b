/*
 * Fills the injected fields of a ForgotPasswordActivity. Both fields live on the base activity, so
 * the values are passed to BaseActivity_MembersInjector's static setters and not assigned here.
 * The providers are stored at construction and asked for values only when injectMembers runs.
 */
package com.almero.humiditrak.newarchitecture.forgotpassword;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.almero.humiditrak.newarchitecture.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
	private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;
	private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

	public ForgotPasswordActivity_MembersInjector(
	 Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
	 Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
		this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
		this.viewModelFactoryProvider = viewModelFactoryProvider;
	}

	/**
	 * Static entry point that gives the same result as the constructor and returns the object
	 * typed as a plain MembersInjector.
	 */
	public static MembersInjector<ForgotPasswordActivity> create(
	 Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
	 Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
		return new ForgotPasswordActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
	}

	/**
	 * Sets the fragment dispatcher and then the view model factory. Each call to this method asks
	 * both providers again, so the providers' scopes decide whether instances are shared.
	 */
	public void injectMembers(ForgotPasswordActivity instance) {
		BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
		BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
	}
}
