/*
 * Registers how NewShopFragment is injected. The subcomponent builder is bound into a map keyed by
 * fragment class, so an injector that looks up NewShopFragment finds this builder and uses it to
 * build a subcomponent that injects that fragment.
 */
package com.almero.humiditrak.newarchitecture.di.modules;

import androidx.fragment.app.Fragment;

import com.almero.humiditrak.newarchitecture.shop.NewShopFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TabFragmentsModule_ContributeNewShopFragment.NewShopFragmentSubcomponent.class)
public abstract class TabFragmentsModule_ContributeNewShopFragment {
	/**
	 * The private constructor means the class only ever serves as a holder for its annotations.
	 */
	private TabFragmentsModule_ContributeNewShopFragment() {
	}

	@Binds
	@IntoMap
	@FragmentKey(NewShopFragment.class)
	abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(NewShopFragmentSubcomponent.Builder builder);

	@Subcomponent
	public interface NewShopFragmentSubcomponent extends AndroidInjector<NewShopFragment> {
		/**
		 * The builder's inherited methods take the fragment instance to be injected.
		 */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<NewShopFragment> {
		}
	}
}
