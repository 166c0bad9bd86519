package com.login.ui;

/** A step of a login, which runs until it is done or cancelled. */
public interface Availability {
  /** Whether the step is over. */
  boolean check(long key);

  void cancel(long key);
}
