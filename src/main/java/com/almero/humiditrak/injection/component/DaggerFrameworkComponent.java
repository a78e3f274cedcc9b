/*
 * Supplies one shared SystemManager built from a FrameworkModule, and offers an inject method for
 * Config that has an empty body. The Builder must be given the module before build, or build
 * throws IllegalStateException.
 */
package com.almero.humiditrak.injection.component;

import com.ralrovo.Config;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.injection.module.FrameworkModule;
import com.almero.humiditrak.injection.module.FrameworkModule_ProvideSystemManagerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFrameworkComponent implements FrameworkComponent {
  private Provider<SystemManager> provideSystemManagerProvider;

  private DaggerFrameworkComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }


  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes the first get() call the module factory, and every later get() return that
    // same instance, even across threads.
    this.provideSystemManagerProvider = DoubleCheck.provider(FrameworkModule_ProvideSystemManagerFactory.create(builder.frameworkModule));
  }


  @Override
  public void inject(Config config) {
  }

  @Override
  public SystemManager provideSystemManager() {  
    return provideSystemManagerProvider.get();
  }

  public static final class Builder {
    private FrameworkModule frameworkModule;
    
    private Builder() {  
    }
    
    public FrameworkComponent build() {  
      if (frameworkModule == null) {
        throw new IllegalStateException(FrameworkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFrameworkComponent(this);
    }
    
    /**
     * Rejects null at once with NullPointerException. build only catches the case where this
     * setter was never called.
     */
    public Builder frameworkModule(FrameworkModule frameworkModule) {  
      this.frameworkModule = Preconditions.checkNotNull(frameworkModule);
      return this;
    }
  }
}
