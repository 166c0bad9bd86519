package com.app.scheduling;

/** A value that may still be loading. */
public final class BoolListener<T> {
  private final T value;
  private final boolean blocked;

  BoolListener(T value, boolean blocked) {
    this.value = value;
    this.blocked = blocked;
  }

  public T getValue() {
    return value;
  }

  public T getText() {
    return value;
  }

  public boolean check() {
    return blocked;
  }

  /** True while the value is still loading. */
  public boolean isBlocked() {
    return blocked;
  }
}
