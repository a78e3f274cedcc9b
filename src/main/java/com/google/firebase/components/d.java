/*
 * ComponentFactory holding one object; each create call passes that object and the container to
 * Component.access$9300, then returns the same object.
 */
package com.google.firebase.components;

final class d implements ComponentFactory {
  private final Object a;

  private d(Object obj) {
    this.a = obj;
  }

  public static ComponentFactory a(Object obj) {
    return new d(obj);
  }

  @Override
  public Object create(ComponentContainer componentContainer) {
    Object obj = this.a;
    Component.access$9300(obj, componentContainer);
    return obj;
  }
}
