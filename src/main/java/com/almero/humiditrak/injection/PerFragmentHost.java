package com.almero.humiditrak.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Unlike PerActivity, this scope keeps runtime retention, so it can be seen by reflection.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)

/**
 * A scoping annotation to permit objects whose lifetime should conform to the life of the fragments
 * hosted by the fragment host Activity
 */
public @interface PerFragmentHost {
}
