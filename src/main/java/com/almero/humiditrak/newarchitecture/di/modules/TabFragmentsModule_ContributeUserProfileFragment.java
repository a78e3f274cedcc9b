/*
 * Registers how UserProfileFragment is injected. The subcomponent builder is bound into a map
 * keyed by fragment class, so a lookup for UserProfileFragment returns this builder, and the
 * builder creates a subcomponent that injects that fragment's dependencies.
 */
package com.almero.humiditrak.newarchitecture.di.modules;

import androidx.fragment.app.Fragment;

import com.almero.humiditrak.newarchitecture.profile.UserProfileFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TabFragmentsModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.class)
public abstract class TabFragmentsModule_ContributeUserProfileFragment {
	/**
	 * The private constructor means the class only ever serves as a holder for its annotations.
	 */
	private TabFragmentsModule_ContributeUserProfileFragment() {
	}

	@Binds
	@IntoMap
	@FragmentKey(UserProfileFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(UserProfileFragmentSubcomponent.Builder builder);

	/**
	 * The subcomponent's injection target is fixed to UserProfileFragment by the type parameter.
	 */
	@Subcomponent
	public interface UserProfileFragmentSubcomponent extends AndroidInjector<UserProfileFragment> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<UserProfileFragment> {
		}
	}
}
