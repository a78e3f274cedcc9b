/*
 * Wraps ApplicationModule.provideHotline as a factory object: each get() asks appContextProvider
 * for an AppContext, passes it to the module and returns the Hotline through d_2.a with a message
 * about non-null returns.
 */
package com.almero.humiditrak.injection.module;

import b.a.b_2;
import b.a.d_2;

import com.almero.humiditrak.app.AppContext;
import com.freshdesk.hotline.Hotline;

import javax.a.a_2;

public final class ApplicationModule_ProvideHotlineFactory implements b_2<Hotline> {
  private final ApplicationModule module;
  private final a_2<AppContext> appContextProvider;

  public ApplicationModule_ProvideHotlineFactory(ApplicationModule module, a_2<AppContext> appContextProvider) {  
    // Assert statements run only when the JVM has assertions enabled, so with them off a null
    // module is stored as is and fails when get() calls it.
    assert module != null;
    this.module = module;    
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
      }

  @Override
  public Hotline get() {  
    return d_2.a(
      module.provideHotline(appContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<Hotline> create(ApplicationModule module, a_2<AppContext> appContextProvider) {  
    return new ApplicationModule_ProvideHotlineFactory(module, appContextProvider);
  }
}
