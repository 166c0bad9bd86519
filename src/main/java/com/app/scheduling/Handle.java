package com.app.scheduling;

/** Undoes a subscription or a hook. */
@FunctionalInterface
public interface Handle {
  void remove();
}
