package com.login.ui;

/** Keeps the sign-in panel's {@code loginTask} the start of the connection's current login. */
final class ConnectionListener implements LoginObserver {
  private final LoginPanel panel;

  ConnectionListener(LoginPanel panel) {
    this.panel = panel;
  }

  @Override
  public void connectionChanged(Connection connection) {
    panel.loginTask = connection.loginTask();
  }
}
