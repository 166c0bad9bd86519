package com.app.scheduling;

/** Makes channel values. */
public final class Mapper {
  private Mapper() {}

  /** A loaded value. */
  public static <T> BoolListener<T> wrap(T value) {
    return new BoolListener<>(value, false);
  }

  public static <T> BoolListener<T> of(T value) {
    return wrap(value);
  }

  /** A value that is still loading. */
  public static <T> BoolListener<T> loading(T value) {
    return new BoolListener<>(value, true);
  }
}
