// Stand-in for dagger-android's ActivityKey (absent from the served 2.21): the map key under which
// an activity's injector factory is bound, the activity's class.
package dagger.android;

import android.app.Activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import dagger.MapKey;

@MapKey
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityKey {
    Class<? extends Activity> value();
}
