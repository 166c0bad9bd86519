package com.login.ui;

/** Told of each change of a connection's login state. */
@FunctionalInterface
public interface StateCallback {
  void stateChanged(LoginState state);
}
