package com.almero.humiditrak.injection.component;

import com.almero.humiditrak.injection.PerActivity;
import com.almero.humiditrak.injection.module.ActivityModule;

import dagger.Component;

/**
 * This component inject dependencies to all Activities across the application
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent extends BaseActivityComponent {}
