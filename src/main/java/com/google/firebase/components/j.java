/*
 * Event bus that maps each event class to its handlers and the executor each handler chose. Until
 * a() runs, publish only appends to the queue in b. a() detaches that queue, sets b to null and
 * republishes its events, and from then on publish dispatches at once. Dispatch looks up handlers
 * by event.getType(), so only handlers subscribed for exactly that class receive the event, each
 * as an i task on its own executor.
 */
package com.google.firebase.components;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class j implements Subscriber, Publisher {
  @GuardedBy("this")
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>>
      a = new HashMap<>();
  private final Executor c;
  /**
   * Non-null means delivery is not enabled yet; only a() sets it to null, and nothing makes it
   * non-null again.
   */
  @GuardedBy("this")
  private Queue<Event<?>> b = new ArrayDeque<>();

  j(Executor executor) {
    this.c = executor;
  }

  static void access$9300(Map.Entry entry, Event event) {
    ((EventHandler) entry.getKey()).handle(event);
  }

  /**
   * Publish the event to all subscribed listeners.
   *
   * <p>Delivery to listeners is handled according to preferences specified during subscription.
   * Events published before {@link #a()} is called are queued and delivered then.
   */
  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      Queue<Event<?>> queue = this.b;
      if (queue != null) {
        queue.add(event);
        return;
      }
    }
    // Runs outside the lock over a live ConcurrentHashMap view, so concurrent subscribe or
    // unsubscribe calls do not throw during iteration.
    for (Map.Entry<EventHandler<Object>, Executor> entry : a(event)) {
      entry.getValue().execute(i.a(entry, event));
    }
  }

  @Override
  public synchronized <T> void subscribe(Class<T> cls, Executor executor, EventHandler<? super T> eventHandler) {
    Preconditions.checkNotNull(cls);
    Preconditions.checkNotNull(eventHandler);
    Preconditions.checkNotNull(executor);
    if (!this.a.containsKey(cls)) {
      this.a.put(cls, new ConcurrentHashMap<>());
    }
    // Subscribing the same handler again for a class replaces its executor rather than adding a
    // second entry.
    this.a.get(cls).put((EventHandler)eventHandler, (Executor)executor);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> cls, EventHandler<? super T> eventHandler) {
    Preconditions.checkNotNull(cls);
    Preconditions.checkNotNull(eventHandler);
    if (!this.a.containsKey(cls)) {
      return;
    }
    ConcurrentHashMap<EventHandler<Object>, Executor> handlers = this.a.get(cls);
    handlers.remove((EventHandler)eventHandler);
    // Drops the class key once its last handler is removed, so later lookups for that class return
    // the empty set.
    if (handlers.isEmpty()) {
      this.a.remove(cls);
      return;
    }
  }

  @Override
  public <T> void subscribe(Class<T> cls, EventHandler<? super T> eventHandler) {
    subscribe(cls, this.c, eventHandler);
  }

  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> a(Event<?> event) {
    Map<EventHandler<Object>, Executor> handlers;
    handlers = this.a.get(event.getType());
    return handlers == null ? Collections.emptySet() : handlers.entrySet();
  }

  /**
   * Delivers any pending events until the backing queue is exhausted.
   */
  void a() {
    Queue queue = null;
    synchronized (this) {
      if (this.b != null) {
        queue = this.b;
        this.b = null;
      }
    }
    if (queue != null) {
      final Iterator iterator = queue.iterator();
      while (iterator.hasNext()) {
        publish((Event<?>) iterator.next());
      }
    }
  }
}
