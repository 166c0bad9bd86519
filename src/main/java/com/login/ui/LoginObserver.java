package com.login.ui;

/** Told by a connection after each change of its state or account. */
@FunctionalInterface
public interface LoginObserver {
  void connectionChanged();
}
