/*
 * Provider wrapping a set; each get call hands that set to ComponentRuntime.access$9400 and
 * returns its result.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Set;

final class f implements Provider {
  private final Set a;

  private f(Set set) {
    this.a = set;
  }

  public static Provider a(Set set) {
    return new f(set);
  }

  @Override
  public Object get() {
    return ComponentRuntime.access$9400(this.a);
  }
}
