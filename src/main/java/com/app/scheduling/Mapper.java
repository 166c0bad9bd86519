package com.app.scheduling;

/** Makes channel values. */
public final class Mapper {
  private Mapper() {}

  /** A loaded value. */
  public static <T> BoolListener<T> wrap(T value) {
    return new BoolListener<>(value, false);
  }
}
