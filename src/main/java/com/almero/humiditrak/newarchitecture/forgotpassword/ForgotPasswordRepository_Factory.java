/*
 * Creates ForgotPasswordRepository objects from a Cloud. The get method asks the stored provider
 * for a Cloud and passes it to the constructor, so each get call creates a new repository. The
 * newForgotPasswordRepository method serves callers that already hold a Cloud and need no
 * provider.
 */
package com.almero.humiditrak.newarchitecture.forgotpassword;

import com.ralrovo.Cloud;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordRepository_Factory implements Factory<ForgotPasswordRepository> {
	private final Provider<Cloud> cloudProvider;

	public ForgotPasswordRepository_Factory(Provider<Cloud> cloudProvider) {
		this.cloudProvider = cloudProvider;
	}

	public static ForgotPasswordRepository_Factory create(Provider<Cloud> cloudProvider) {
		return new ForgotPasswordRepository_Factory(cloudProvider);
	}

	public static ForgotPasswordRepository newForgotPasswordRepository(Cloud cloud) {
		return new ForgotPasswordRepository(cloud);
	}

	/**
	 * The Cloud is requested from the provider only at this point, when a repository is actually
	 * built.
	 */
	public static ForgotPasswordRepository provideInstance(Provider<Cloud> cloudProvider) {
		return new ForgotPasswordRepository(cloudProvider.get());
	}

	@Override
	public ForgotPasswordRepository get() {
		return provideInstance(cloudProvider);
	}
}
