// Stand-in for dagger-android-support's AndroidSupportInjectionModule (absent from the served
// 2.21): the module AppComponent lists. The checked-in generated component already holds every
// binding, so the module adds none.
package dagger.android.support;

import dagger.Module;

@Module
public abstract class AndroidSupportInjectionModule {
    private AndroidSupportInjectionModule() {
    }
}
