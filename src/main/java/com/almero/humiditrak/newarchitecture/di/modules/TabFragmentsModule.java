/*
 * Dagger module that has dagger.android create one injector subcomponent for each of the two tab
 * fragments, UserProfileFragment and NewShopFragment.
 */
package com.almero.humiditrak.newarchitecture.di.modules;

import com.almero.humiditrak.newarchitecture.profile.UserProfileFragment;
import com.almero.humiditrak.newarchitecture.shop.NewShopFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class TabFragmentsModule {
    /**
     * Each annotated method is never called; its return type alone tells Dagger which fragment
     * class gets an injector.
     */
    @ContributesAndroidInjector
    abstract UserProfileFragment contributeUserProfileFragment();

    @ContributesAndroidInjector
    abstract NewShopFragment contributeNewShopFragment();
}
