/*
 * Dagger subcomponent with four provision methods, each returning a view model with its
 * dependencies injected. Its Builder takes no inputs, so every dependency comes from the parent
 * component's bindings.
 */
package com.almero.humiditrak.newarchitecture.di;

import com.almero.humiditrak.newarchitecture.forgotpassword.ForgotPasswordViewModel;
import com.almero.humiditrak.newarchitecture.profile.UserProfileViewModel;
import com.almero.humiditrak.newarchitecture.shop.ShopViewModel;
import com.almero.humiditrak.newarchitecture.tabs.TabsViewModel;

import dagger.Subcomponent;

/**
 * Builds each view model with its injected repository; ProjectViewModelFactory hands them out.
 */
@Subcomponent
public interface ViewModelSubComponent {

  @Subcomponent.Builder
  interface Builder {
    ViewModelSubComponent build();
  }

  ForgotPasswordViewModel forgotPasswordViewModel();

  ShopViewModel shopViewModel();

  TabsViewModel tabsViewModel();

  UserProfileViewModel userProfileViewModel();
}
