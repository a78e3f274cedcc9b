/*
 * Singleton-scoped Dagger component over FrameworkModule that exposes a SystemManager and an
 * injection entry point for Config objects.
 */
package com.almero.humiditrak.injection.component;

import com.ralrovo.Config;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.injection.module.FrameworkModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {FrameworkModule.class})
public interface FrameworkComponent  {


    void inject(Config config);


    SystemManager provideSystemManager();

  
}
