package com.login.ui;

import java.awt.CardLayout;
import java.awt.Container;

/**
 * Shows the sign-in panel's card in the manual-login context, as LayoutListener does in the others, and finishes the
 * panel once its connection has signed in.
 */
final class ManualLoginListener implements LoginObserver {
  private final LoginPanel panel;
  private LoginState last;

  ManualLoginListener(LoginPanel panel) {
    this.panel = panel;
    this.last = panel.service.getLoginState();
  }

  @Override
  public void connectionChanged(Connection connection) {
    // The cards are the panel's last component
    Container content = (Container) panel.getComponent(panel.getComponentCount() - 1);
    LayoutListener.show(connection, (CardLayout) content.getLayout(), content);
    LoginState state = connection.getLoginState();
    if (last == LoginState.LOGGED_OUT && state == LoginState.LOGGED_IN) {
      panel.onDone.run();
    }
    last = state;
  }
}
