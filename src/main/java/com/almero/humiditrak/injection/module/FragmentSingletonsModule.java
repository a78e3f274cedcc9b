/*
 * Holds a framework android.app.Fragment for a module that declares no provider methods.
 */
package com.almero.humiditrak.injection.module;

import android.app.Fragment;

import dagger.Module;

@Module
public class FragmentSingletonsModule
{
    private Fragment mFragment;

    public FragmentSingletonsModule( Fragment fragment )
    {
        mFragment = fragment;
    }
}
