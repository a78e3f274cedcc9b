/*
 * Creates UserProfileViewModel objects, each holding a UserProfileRepository taken from the stored
 * provider. The get method builds a new view model on every call, and newUserProfileViewModel does
 * the same for a repository the caller already has. Whether view models share a repository depends
 * on how that provider is scoped.
 */
package com.almero.humiditrak.newarchitecture.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  private final Provider<UserProfileRepository> repositoryProvider;

  public UserProfileViewModel_Factory(Provider<UserProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static UserProfileViewModel_Factory create(
      Provider<UserProfileRepository> repositoryProvider) {
    return new UserProfileViewModel_Factory(repositoryProvider);
  }

  public static UserProfileViewModel newUserProfileViewModel(UserProfileRepository repository) {
    return new UserProfileViewModel(repository);
  }

  /**
   * The repository is requested here rather than in the constructor, so creating the factory does
   * not yet create a repository.
   */
  public static UserProfileViewModel provideInstance(
      Provider<UserProfileRepository> repositoryProvider) {
    return new UserProfileViewModel(repositoryProvider.get());
  }

  @Override
  public UserProfileViewModel get() {
    return provideInstance(repositoryProvider);
  }
}
