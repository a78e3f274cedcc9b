/*
 * Provides Common to the dependency graph: one shared factory instance is returned by create,
 * while each get call builds a new Common.
 */
package com.almero.humiditrak.utils;

import dagger.internal.Factory;

public final class Common_Factory implements Factory<Common> {
  private static final Common_Factory INSTANCE = new Common_Factory();

  public static Common_Factory create() {
    return INSTANCE;
  }

  public static Common newCommon() {
    return new Common();
  }

  public static Common provideInstance() {
    return new Common();
  }

  @Override
  public Common get() {
    return provideInstance();
  }
}
