/*
 * Runnable that delivers one event to one handler: run calls j.access$9300, which invokes the
 * entry's handler with the event. j.publish creates one of these for each subscriber and submits
 * it to that subscriber's executor.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;
import java.util.concurrent.Executor;

final class i implements Runnable {
  private final Map.Entry<EventHandler<Object>, Executor> a;
  private final Event<?> b;

  private i(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
    this.a = entry;
    this.b = event;
  }

  public static Runnable a(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
    return new i(entry, event);
  }

  @Override
  public void run() {
    j.access$9300(this.a, this.b);
  }
}
