/*
 * Provider bound to one ComponentRuntime and one Component. Each get call delegates to
 * ComponentRuntime.access$9300 with both and returns its result, so nothing is cached here.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class e implements Provider {
  private final ComponentRuntime a;
  private final Component b;

  private e(ComponentRuntime componentRuntime, Component component) {
    this.a = componentRuntime;
    this.b = component;
  }

  public static Provider a(ComponentRuntime componentRuntime, Component component) {
    return new e(componentRuntime, component);
  }

  @Override
  public Object get() {
    return ComponentRuntime.access$9300(this.a, this.b);
  }
}
