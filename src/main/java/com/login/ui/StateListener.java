package com.login.ui;

/** Keeps the sign-in panel's code step ({@code loginState}) that of the connection's current login. */
final class StateListener implements LoginObserver {
  private final LoginPanel panel;

  StateListener(LoginPanel panel) {
    this.panel = panel;
  }

  @Override
  public void connectionChanged(Connection connection) {
    panel.loginState = connection.codeStep();
  }
}
