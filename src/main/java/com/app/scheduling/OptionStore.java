package com.app.scheduling;

/** The free-usage option's model: the options agreed to, the addresses of their terms, and applying it. */
public interface OptionStore extends SessionBinder {
  Signal<Boolean> ENABLED = new Signal<>();
  Signal<Boolean> SECONDARY_ENABLED = new Signal<>();
  Signal<String> PRIMARY_LINK = new Signal<>();
  Signal<String> SECONDARY_LINK = new Signal<>();

  /** Asks for free usage with the options agreed to. */
  void apply();

  default <T> void set(long key, Signal<T> signal, T value) { publish(key, signal, value); }

  default <T> T get(long key, Signal<T> signal) { return resolve(key, signal); }
}
