package com.almero.humiditrak.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A qualifier annotation for objects whose lifetime should conform to the life of the
 * application.
 */

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PerApplication {
}
