package com.login.ui;

import java.awt.CardLayout;
import java.awt.Container;

/** Shows the sign-in panel's card in the manual-login context, as LayoutListener does in the others. */
final class ManualLoginListener implements LoginObserver {
  private final LoginPanel panel;

  ManualLoginListener(LoginPanel panel) {
    this.panel = panel;
  }

  @Override
  public void connectionChanged(Connection connection) {
    // The cards are the panel's last component
    Container content = (Container) panel.getComponent(panel.getComponentCount() - 1);
    LayoutListener.show(connection, (CardLayout) content.getLayout(), content);
  }
}
