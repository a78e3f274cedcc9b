/*
 * Dagger component scoped PerActivity that draws on ApplicationComponent and FragmentModule,
 * declaring nothing beyond what BaseFragmentComponent declares.
 */
package com.almero.humiditrak.injection.component;

import com.almero.humiditrak.injection.PerActivity;
import com.almero.humiditrak.injection.module.FragmentModule;

import dagger.Component;

@Component(
        dependencies = {ApplicationComponent.class},
        modules = {FragmentModule.class}
)
@PerActivity
public interface FragmentComponent extends BaseFragmentComponent {


}
