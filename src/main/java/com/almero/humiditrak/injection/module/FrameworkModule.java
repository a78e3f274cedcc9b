/*
 * Starts the SystemManager with the config given at construction and exposes the shared instance
 * as an app-wide singleton.
 */
package com.almero.humiditrak.injection.module;

import com.ralrovo.Config;
import com.ralrovo.SystemManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FrameworkModule
{
    private Config mConfig;

    public FrameworkModule( Config config )
    {
        mConfig = config;
    }

    // region Singletons
    @Provides
    @Singleton
    public SystemManager provideSystemManager()
    {
        // Starting runs before shared() is read, and it uses the stored config.
        SystemManager.startWithConfig( mConfig );
        return SystemManager.shared();
    }
    // endregion
}
