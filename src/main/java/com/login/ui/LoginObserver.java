package com.login.ui;

/** Told of each change of a connection: its login state, its account or the steps of its login. */
@FunctionalInterface
public interface LoginObserver {
  void connectionChanged(Connection connection);
}
