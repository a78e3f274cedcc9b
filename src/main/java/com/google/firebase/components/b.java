/*
 * ComponentFactory holding one object; each create call passes that object and the container to
 * Component.access$9400, then returns the same object.
 */
package com.google.firebase.components;

final class b implements ComponentFactory {
  private final Object a;

  private b(Object obj) {
    this.a = obj;
  }

  public static ComponentFactory a(Object obj) {
    return new b(obj);
  }

  @Override
  public Object create(ComponentContainer componentContainer) {
    Object obj = this.a;
    Component.access$9400(obj, componentContainer);
    return obj;
  }
}
