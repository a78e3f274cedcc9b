/*
 * Dagger component scoped PerFragmentHost, depending on ApplicationComponent and
 * FragmentSingletonsModule. It declares no methods, so callers can obtain nothing from it.
 */
package com.almero.humiditrak.injection.component;

import com.almero.humiditrak.injection.PerFragmentHost;
import com.almero.humiditrak.injection.module.FragmentSingletonsModule;

import dagger.Component;

@PerFragmentHost
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {FragmentSingletonsModule.class}
)
public interface FragmentSingletonsComponent {



}
