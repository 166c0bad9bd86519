package com.login.client.core.pluginlist;

import com.login.ui.Connection;
import com.login.ui.LoginState;
import javax.swing.JLabel;

/** Shows the name of the account that a connection is signed in with. */
public final class ApplicationSetup extends JLabel {
  public ApplicationSetup(Connection connection, long key) {
    connection.addObserver((char) (key >>> 48), this::update, (short) (key << 16 >>> 48), (int) key);
    update(connection);
  }

  private void update(Connection connection) {
    setText(connection.getLoginState() == LoginState.LOGGED_IN ? connection.getAccount().getName() : "");
  }
}
