/*
 * Keeps one current value per signal in a concurrent map, and a copy-on-write list of subscribers
 * per signal. Publish stores or clears the value and then calls that signal's subscribers in
 * order. Subscribe gives the current value at once and returns a handle that removes the
 * subscriber. The key arguments select nothing here, so every key sees the same values.
 */
package com.app.scheduling;

import com.app.common.util.errors.ChannelException;
import com.intellij.openapi.util.Pair;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The channel that keeps its values in memory and tells each subscriber of a change. */
public class SignalStore implements Channel {
  private final Map<Signal<?>, Object> values = new ConcurrentHashMap<>();
  private final Map<Signal<?>, List<Consumer<Object>>> subscribers = new ConcurrentHashMap<>();

  @Override
  @SuppressWarnings("unchecked")
  public <T> void publish(long key, Signal<T> signal, T value) {
    // A null value removes the entry, so resolve then returns null and a later subscribe gets no
    // initial call.
    if (value == null) {
      values.remove(signal);
    } else {
      values.put(signal, value);
    }
    for (Consumer<Object> subscriber : subscribers.getOrDefault(signal, List.of())) {
      try {
        subscriber.accept(value);
      } catch (RuntimeException e) {
        // The value is already stored when a subscriber fails, and the subscribers after it in the
        // list are not called.
        throw new ChannelException(e.getMessage(), e);
      }
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T resolve(long key, Signal<T> signal) {
    return (T) values.get(signal);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> Handle subscribe(Signal<T> signal, Consumer<? super T> consumer, long key) {
    Consumer<Object> subscriber = value -> consumer.accept((T) value);
    subscribers.computeIfAbsent(signal, s -> new CopyOnWriteArrayList<>()).add(subscriber);
    if (values.containsKey(signal)) {
      subscriber.accept(values.get(signal));
    }
    return () -> subscribers.get(signal).remove(subscriber);
  }

  /** Gives both values to the consumer now and whenever one of them changes. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public Handle subscribe(Signal first, Signal second, long key, Consumer<Pair> consumer) {
    // Every change to either signal re-reads both stored values, so the consumer gets a pair with
    // a null half until both have been published.
    Consumer update = value -> consumer.accept(Pair.create(resolve(key, first), resolve(key, second)));
    Handle one = subscribe(first, update, key);
    Handle two = subscribe(second, update, key);
    return () -> {
      one.remove();
      two.remove();
    };
  }
}
