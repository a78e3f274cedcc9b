/*
 * Builds the application's object graph: a root component wired from an AppModule holds two
 * memoized providers, a ViewModelProvider.Factory and a Cloud, plus subcomponents for two
 * activities and, under TabsActivity, two fragments. inject(AppContext) hands the application a
 * DispatchingAndroidInjector keyed by activity class, whose builder providers create a
 * per-activity subcomponent that injects a fragment injector and the shared view-model factory.
 * That factory is built from a ViewModelSubComponent, which creates each view model with a new
 * repository around the one shared Cloud. builder().application(...) must be called before
 * build().
 */
package com.almero.humiditrak.newarchitecture.di;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralrovo.Cloud;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.AppContext_MembersInjector;
import com.almero.humiditrak.newarchitecture.base.BaseActivity_MembersInjector;
import com.almero.humiditrak.newarchitecture.base.BaseFragment_MembersInjector;
import com.almero.humiditrak.newarchitecture.di.modules.TabFragmentsModule_ContributeNewShopFragment;
import com.almero.humiditrak.newarchitecture.di.modules.TabFragmentsModule_ContributeUserProfileFragment;
import com.almero.humiditrak.newarchitecture.forgotpassword.ForgotPasswordActivity;
import com.almero.humiditrak.newarchitecture.forgotpassword.ForgotPasswordRepository;
import com.almero.humiditrak.newarchitecture.forgotpassword.ForgotPasswordViewModel;
import com.almero.humiditrak.newarchitecture.profile.UserProfileFragment;
import com.almero.humiditrak.newarchitecture.profile.UserProfileRepository;
import com.almero.humiditrak.newarchitecture.profile.UserProfileViewModel;
import com.almero.humiditrak.newarchitecture.shop.NewShopFragment;
import com.almero.humiditrak.newarchitecture.shop.ShopRepository;
import com.almero.humiditrak.newarchitecture.shop.ShopViewModel;
import com.almero.humiditrak.newarchitecture.tabs.TabsActivity;
import com.almero.humiditrak.newarchitecture.tabs.TabsViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Each get() returns a new builder, so every injected ForgotPasswordActivity gets its own
  // subcomponent; the same holds for the tabs provider below.
  private Provider<ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder>
      forgotPasswordActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeBaseTabsActivity.TabsActivitySubcomponent.Builder>
      tabsActivitySubcomponentBuilderProvider;

  // Not memoized: each get() yields a new ViewModelSubComponentBuilder.
  private Provider<ViewModelSubComponent.Builder> viewModelSubComponentBuilderProvider;

  // Wrapped in DoubleCheck, so the factory is created on the first get() and that same instance is
  // returned afterward; every activity and fragment in this component receives it.
  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  // Also memoized, so all three repositories built by ViewModelSubComponentImpl share one Cloud.
  private Provider<Cloud> provideCloudProvider;

  // Private, so a component exists only through Builder.build, after its null checks.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // A new dispatching injector is built on each call, from the class-keyed map below; the second
  // map is passed empty. The raw Map cast bridges the wildcard generic types.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory
        .newDispatchingAndroidInjector((Map) getMapOfClassOfAndProviderOfFactoryOf(),
            Collections.emptyMap());
  }

  // Holds exactly two entries, ForgotPasswordActivity and TabsActivity; any other activity class
  // has no factory here. The raw Provider casts let the subcomponent builder providers stand in as
  // injector factory providers.
  private Map<Class<? extends Activity>,
      Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<? extends Activity>,
            Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(2)
        .put(
            ForgotPasswordActivity.class,
            ((Provider) forgotPasswordActivitySubcomponentBuilderProvider))
        .put(TabsActivity.class, ((Provider) tabsActivitySubcomponentBuilderProvider))
        .build();
  }

  // Order matters: viewModelSubComponentBuilderProvider must be assigned before the view-model
  // factory is created, or that factory would be handed null.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.forgotPasswordActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder get() {
            return new ForgotPasswordActivitySubcomponentBuilder();
          }
        };
    this.tabsActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeBaseTabsActivity.TabsActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeBaseTabsActivity.TabsActivitySubcomponent.Builder get() {
            return new TabsActivitySubcomponentBuilder();
          }
        };
    this.viewModelSubComponentBuilderProvider = new Provider<ViewModelSubComponent.Builder>() {
      @Override
      public ViewModelSubComponent.Builder get() {
        return new ViewModelSubComponentBuilder();
      }
    };
    // Both factory creations read builder.appModule, which build() fills with a default, so it is
    // never null here.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(AppModule_ProvideViewModelFactoryFactory.create(builder.appModule,
            viewModelSubComponentBuilderProvider));
    this.provideCloudProvider =
        DoubleCheck.provider(AppModule_ProvideCloudFactory.create(builder.appModule));
  }

  // Only the activity injector is set on the application; it is rebuilt per call through
  // getDispatchingAndroidInjectorOfActivity.
  private AppContext injectAppContext(AppContext instance) {
    AppContext_MembersInjector.injectDispatchingAndroidInjector(instance,
        getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  @Override
  public void inject(AppContext application) {
    injectAppContext(application);
  }

  // Collects the inputs for the root component; build() may be called once inputs are set and
  // creates a new component each time.
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    @Override
    public AppComponent build() {
      // This builder has no setter for appModule, so a default AppModule is always used.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // A missing application fails here with IllegalStateException naming
      // android.app.Application.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // A null argument is rejected at once by checkNotNull with a NullPointerException, rather
      // than later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  // Requires seedInstance before build(); the resulting subcomponent does not read the seeded
  // activity.
  private final class ForgotPasswordActivitySubcomponentBuilder
      extends ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder {
    private ForgotPasswordActivity seedInstance;

    @Override
    public ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ForgotPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForgotPasswordActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class TabsActivitySubcomponentBuilder
      extends ActivityModule_ContributeBaseTabsActivity.TabsActivitySubcomponent.Builder {
    private TabsActivity seedInstance;

    @Override
    public ActivityModule_ContributeBaseTabsActivity.TabsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TabsActivity.class.getCanonicalName() + " must be set");
      }
      return new TabsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TabsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Holds no state; every build() returns a new ViewModelSubComponentImpl.
  private final class ViewModelSubComponentBuilder implements ViewModelSubComponent.Builder {
    @Override
    public ViewModelSubComponent build() {
      return new ViewModelSubComponentImpl(this);
    }
  }

  // Injects ForgotPasswordActivity with an empty fragment injector and the root component's shared
  // view-model factory.
  private final class ForgotPasswordActivitySubcomponentImpl implements ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent {
    private ForgotPasswordActivitySubcomponentImpl(ForgotPasswordActivitySubcomponentBuilder builder) {
    }

    /**
     * Both maps are empty, so no fragment inside this activity can be resolved by this injector.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory
          .newDispatchingAndroidInjector(Collections.emptyMap(),
              Collections.emptyMap());
    }

    /**
     * Sets the fragment injector first, then the view-model factory taken from the enclosing root
     * component's memoized provider.
     */
    private ForgotPasswordActivity injectForgotPasswordActivity(
        ForgotPasswordActivity instance) {
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectViewModelFactory(instance,
          DaggerAppComponent.this.provideViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ForgotPasswordActivity instance) {
      injectForgotPasswordActivity(instance);
    }
  }

  // Every call creates new objects: each view-model method builds a new view model, and each
  // repository helper builds a new repository, but all repositories share the root's single Cloud.
  private final class ViewModelSubComponentImpl implements ViewModelSubComponent {
    private ViewModelSubComponentImpl(ViewModelSubComponentBuilder builder) {
    }

    private ForgotPasswordRepository getForgotPasswordRepository() {
      return new ForgotPasswordRepository(DaggerAppComponent.this.provideCloudProvider.get());
    }

    private ShopRepository getShopRepository() {
      return new ShopRepository(DaggerAppComponent.this.provideCloudProvider.get());
    }

    private UserProfileRepository getUserProfileRepository() {
      return new UserProfileRepository(DaggerAppComponent.this.provideCloudProvider.get());
    }

    @Override
    public ForgotPasswordViewModel forgotPasswordViewModel() {
      return new ForgotPasswordViewModel(getForgotPasswordRepository());
    }

    @Override
    public ShopViewModel shopViewModel() {
      return new ShopViewModel(getShopRepository());
    }

    /**
     * TabsViewModel takes no dependencies, so no repository is built.
     */
    @Override
    public TabsViewModel tabsViewModel() {
      return new TabsViewModel();
    }

    @Override
    public UserProfileViewModel userProfileViewModel() {
      return new UserProfileViewModel(getUserProfileRepository());
    }
  }

  // Created once per injected TabsActivity, so its fragment builder providers and fragment
  // injector belong to that activity.
  private final class TabsActivitySubcomponentImpl implements ActivityModule_ContributeBaseTabsActivity.TabsActivitySubcomponent {
    private Provider<TabFragmentsModule_ContributeNewShopFragment.NewShopFragmentSubcomponent.Builder>
        newShopFragmentSubcomponentBuilderProvider;

    private Provider<TabFragmentsModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.Builder>
        userProfileFragmentSubcomponentBuilderProvider;

    /**
     * initialize must run before inject, since injectTabsActivity reads the providers it assigns.
     */
    private TabsActivitySubcomponentImpl(TabsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Keyed by fragment class from the two-entry map below; the second map is passed empty.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory
          .newDispatchingAndroidInjector((Map) getMapOfClassOfAndProviderOfFactoryOf(),
              Collections.emptyMap());
    }

    /**
     * Exactly two fragment classes resolve here, UserProfileFragment and NewShopFragment; each
     * provider returns a new builder per get(), giving each fragment its own subcomponent.
     */
    private Map<Class<? extends Fragment>,
        Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>,
              Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(2)
          .put(
              UserProfileFragment.class,
              ((Provider) userProfileFragmentSubcomponentBuilderProvider))
          .put(
              NewShopFragment.class,
              ((Provider) newShopFragmentSubcomponentBuilderProvider))
          .build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TabsActivitySubcomponentBuilder builder) {
      this.userProfileFragmentSubcomponentBuilderProvider =
          new Provider<TabFragmentsModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.Builder>() {
            @Override
            public TabFragmentsModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.Builder get() {
              return new UserProfileFragmentSubcomponentBuilder();
            }
          };
      this.newShopFragmentSubcomponentBuilderProvider =
          new Provider<TabFragmentsModule_ContributeNewShopFragment.NewShopFragmentSubcomponent.Builder>() {
            @Override
            public TabFragmentsModule_ContributeNewShopFragment.NewShopFragmentSubcomponent.Builder get() {
              return new NewShopFragmentSubcomponentBuilder();
            }
          };
    }

    /**
     * Same order as the forgot-password activity: fragment injector first, then the shared
     * view-model factory.
     */
    private TabsActivity injectTabsActivity(TabsActivity instance) {
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectViewModelFactory(instance,
          DaggerAppComponent.this.provideViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(TabsActivity instance) {
      injectTabsActivity(instance);
    }

    /**
     * build() throws IllegalStateException if seedInstance was never called; a null seed is
     * rejected earlier by checkNotNull.
     */
    private final class UserProfileFragmentSubcomponentBuilder
        extends TabFragmentsModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent.Builder {
      private UserProfileFragment seedInstance;

      @Override
      public TabFragmentsModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(UserProfileFragment.class.getCanonicalName() + " must be set");
        }
        return new UserProfileFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(UserProfileFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class NewShopFragmentSubcomponentBuilder
        extends TabFragmentsModule_ContributeNewShopFragment.NewShopFragmentSubcomponent.Builder {
      private NewShopFragment seedInstance;

      @Override
      public TabFragmentsModule_ContributeNewShopFragment.NewShopFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(NewShopFragment.class.getCanonicalName() + " must be set");
        }
        return new NewShopFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(NewShopFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Fragments receive only the shared view-model factory; no nested injector is set on them.
     */
    private final class NewShopFragmentSubcomponentImpl implements TabFragmentsModule_ContributeNewShopFragment.NewShopFragmentSubcomponent {
      private NewShopFragmentSubcomponentImpl(NewShopFragmentSubcomponentBuilder builder) {
      }

      /**
       * DaggerAppComponent.this reaches through both enclosing classes to the root component's
       * memoized factory.
       */
      private NewShopFragment injectNewShopFragment(NewShopFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance,
            DaggerAppComponent.this.provideViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(NewShopFragment instance) {
        injectNewShopFragment(instance);
      }
    }

    /**
     * Mirrors the NewShopFragment subcomponent, injecting only the shared view-model factory.
     */
    private final class UserProfileFragmentSubcomponentImpl implements TabFragmentsModule_ContributeUserProfileFragment.UserProfileFragmentSubcomponent {
      private UserProfileFragmentSubcomponentImpl(UserProfileFragmentSubcomponentBuilder builder) {
      }

      private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance,
            DaggerAppComponent.this.provideViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(UserProfileFragment instance) {
        injectUserProfileFragment(instance);
      }
    }
  }
}
