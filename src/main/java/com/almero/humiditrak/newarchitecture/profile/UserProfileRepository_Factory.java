/*
 * Creates UserProfileRepository objects from a Cloud. The get method asks the stored provider for
 * a Cloud and passes it to the constructor, so each call creates a new repository. The
 * newUserProfileRepository method serves callers that already hold a Cloud and need no provider.
 */
package com.almero.humiditrak.newarchitecture.profile;

import com.ralrovo.Cloud;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileRepository_Factory implements Factory<UserProfileRepository> {
  private final Provider<Cloud> cloudProvider;

  public UserProfileRepository_Factory(Provider<Cloud> cloudProvider) {
    this.cloudProvider = cloudProvider;
  }

  public static UserProfileRepository_Factory create(Provider<Cloud> cloudProvider) {
    return new UserProfileRepository_Factory(cloudProvider);
  }

  public static UserProfileRepository newUserProfileRepository(Cloud cloud) {
    return new UserProfileRepository(cloud);
  }

  /**
   * The Cloud is fetched only here, when a repository is actually built, and not when the factory
   * is created.
   */
  public static UserProfileRepository provideInstance(Provider<Cloud> cloudProvider) {
    return new UserProfileRepository(cloudProvider.get());
  }

  @Override
  public UserProfileRepository get() {
    return provideInstance(cloudProvider);
  }
}
