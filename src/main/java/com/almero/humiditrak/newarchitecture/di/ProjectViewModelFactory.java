/*
 * ViewModelProvider.Factory that maps a requested view model class to the matching provision
 * method of the subcomponent, so Dagger builds each view model with its dependencies. Classes are
 * matched exactly. Adding a view model means adding a method to the subcomponent and a branch
 * here.
 */
package com.almero.humiditrak.newarchitecture.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.almero.humiditrak.newarchitecture.forgotpassword.ForgotPasswordViewModel;
import com.almero.humiditrak.newarchitecture.profile.UserProfileViewModel;
import com.almero.humiditrak.newarchitecture.shop.ShopViewModel;
import com.almero.humiditrak.newarchitecture.tabs.TabsViewModel;

import javax.inject.Inject;

/**
 * Creates the view model of the requested class through the view model subcomponent.
 */
public class ProjectViewModelFactory implements ViewModelProvider.Factory {
  private final ViewModelSubComponent viewModelSubComponent;

  @Inject
  public ProjectViewModelFactory(ViewModelSubComponent viewModelSubComponent) {
    this.viewModelSubComponent = viewModelSubComponent;
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // These are == comparisons, so a subclass of a listed view model does not match and falls
    // through to the exception.
    if (modelClass == ForgotPasswordViewModel.class) {
      return (T) viewModelSubComponent.forgotPasswordViewModel();
    } else if (modelClass == ShopViewModel.class) {
      return (T) viewModelSubComponent.shopViewModel();
    } else if (modelClass == TabsViewModel.class) {
      return (T) viewModelSubComponent.tabsViewModel();
    } else if (modelClass == UserProfileViewModel.class) {
      return (T) viewModelSubComponent.userProfileViewModel();
    }
    // An unlisted class fails at the ViewModelProvider call instead of yielding null.
    throw new IllegalArgumentException("Unknown view model class " + modelClass.getName());
  }
}
