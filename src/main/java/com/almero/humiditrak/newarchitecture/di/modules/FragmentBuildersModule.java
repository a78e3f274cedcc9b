/*
 * Declares a Dagger module that has no members, so it contributes no bindings to any component
 * that includes it.
 */
package com.almero.humiditrak.newarchitecture.di.modules;

import dagger.Module;

@Module
public abstract class FragmentBuildersModule {
}
