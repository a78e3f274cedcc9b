/*
 * Supplies the shop screen's presenter for a fragment graph, building it from the fragment held by
 * the base module and the injected branding manager.
 */
package com.almero.humiditrak.injection.module;

import androidx.fragment.app.Fragment;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.shop.BaseShopPresenter;
import com.almero.humiditrak.ui.shop.base.IShopFragment;
import com.almero.humiditrak.ui.shop.base.IShopPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule extends BaseFragmentModule
{
    public FragmentModule( Fragment fragment )
    {
        super( fragment );
    }

    // region Presenters
    @Provides
    public IShopPresenter provideShopPresenter( AppContext appContext,
                                                BrandingManager brandingManager )
    {
        // The cast requires the module's fragment to implement IShopFragment; any other fragment
        // fails here with a ClassCastException when the presenter is first requested.
        return new BaseShopPresenter( ( IShopFragment ) mFragment, brandingManager );
    }
    // endregion
}
