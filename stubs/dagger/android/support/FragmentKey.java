// Stand-in for dagger-android-support's FragmentKey (absent from the served 2.21, and written for
// androidx here): the map key under which a fragment's injector factory is bound, its class.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import dagger.MapKey;

@MapKey
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentKey {
    Class<? extends Fragment> value();
}
