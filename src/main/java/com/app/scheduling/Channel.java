package com.app.scheduling;

import java.util.function.Consumer;

/** A set of named values (signals) that can be published, read and followed. */
public interface Channel {
  <T> void publish(long key, Signal<T> signal, T value);

  <T> T resolve(long key, Signal<T> signal);

  /** Calls the consumer with the signal's value now, when it has one, and on every change. */
  <T> Handle subscribe(Signal<T> signal, Consumer<? super T> consumer, long key);
}
