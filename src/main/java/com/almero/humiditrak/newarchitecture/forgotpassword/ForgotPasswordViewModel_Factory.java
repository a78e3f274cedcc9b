/*
 * Creates ForgotPasswordViewModel objects, each holding a ForgotPasswordRepository obtained from
 * the stored provider. The get method builds a new view model on every call, and
 * newForgotPasswordViewModel does the same for a repository the caller already holds. Whether view
 * models share a repository depends on how that provider is scoped.
 */
package com.almero.humiditrak.newarchitecture.forgotpassword;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
	private final Provider<ForgotPasswordRepository> repositoryProvider;

	public ForgotPasswordViewModel_Factory(Provider<ForgotPasswordRepository> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
	}

	public static ForgotPasswordViewModel_Factory create(
	 Provider<ForgotPasswordRepository> repositoryProvider) {
		return new ForgotPasswordViewModel_Factory(repositoryProvider);
	}

	public static ForgotPasswordViewModel newForgotPasswordViewModel(
	 ForgotPasswordRepository repository) {
		return new ForgotPasswordViewModel(repository);
	}

	/**
	 * The repository is fetched here and not in the constructor, so building the factory does not
	 * yet create a repository.
	 */
	public static ForgotPasswordViewModel provideInstance(
	 Provider<ForgotPasswordRepository> repositoryProvider) {
		return new ForgotPasswordViewModel(repositoryProvider.get());
	}

	@Override
	public ForgotPasswordViewModel get() {
		return provideInstance(repositoryProvider);
	}
}
