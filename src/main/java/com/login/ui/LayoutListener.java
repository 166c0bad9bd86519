package com.login.ui;

import java.awt.CardLayout;
import java.awt.Container;
import javax.swing.JPanel;

/** Shows the sign-in panel's card: the code form while a login waits for its code, else the login state's card. */
final class LayoutListener implements LoginObserver, StateCallback {
  private final LoginPanel panel;
  private final CardLayout cards;
  private final JPanel content;

  LayoutListener(LoginPanel panel, CardLayout cards, JPanel content) {
    this.panel = panel;
    this.cards = cards;
    this.content = content;
  }

  @Override
  public void connectionChanged(Connection connection) {
    show(panel.service, cards, content);
  }

  @Override
  public void stateChanged(LoginState state) {
    show(panel.service, cards, content);
  }

  static void show(Connection connection, CardLayout cards, Container content) {
    AsyncTask step = connection.codeStep();
    if (step != null && !step.check(0L)) {
      // The code form is the last card
      cards.last(content);
    } else {
      cards.show(content, connection.getLoginState().name());
    }
  }
}
