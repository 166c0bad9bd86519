package com.app.scheduling;

/** The values of a sub-model's request: how it stands, and its last failure. */
public final class Keys {
  private Keys() {}

  public static final Signal<Status> STATUS = new Signal<>();
  public static final Signal<Problem> ERROR = new Signal<>();
}
