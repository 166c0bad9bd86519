package com.app.scheduling;

/** A typed key of a channel's value, and the mode flags that the channel code tests. */
public final class Signal<T> {
  public static int currentFlag() {
    return 0;
  }

  public static int poll() {
    return 0;
  }

  public static int state() {
    return 0;
  }

  public static int peek() {
    return 1;
  }

  public static int value() {
    return 1;
  }
}
