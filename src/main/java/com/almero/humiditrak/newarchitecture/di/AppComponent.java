/*
 * Root app-wide singleton graph that combines Android injection support, app bindings and activity
 * injectors. It is built from an Application instance, then injects the app's AppContext.
 */
package com.almero.humiditrak.newarchitecture.di;

import android.app.Application;

import com.almero.humiditrak.app.AppContext;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    AndroidSupportInjectionModule.class,
    AppModule.class,
    ActivityModule.class
})
public interface AppComponent {
  void inject(AppContext app);

  @Component.Builder
  interface Builder {

    @BindsInstance
    Builder application(Application application);

    AppComponent build();

  }
}
