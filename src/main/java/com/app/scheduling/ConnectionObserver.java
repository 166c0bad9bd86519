package com.app.scheduling;

import com.P.K.P.pluginlist.Account;
import com.login.ui.Connection;
import com.login.ui.LoginObserver;
import com.login.ui.LoginState;

/** Publishes the signed-in state and account of a connection to a channel. */
public final class ConnectionObserver implements LoginObserver {
  private final Channel writer;
  private final Connection binder;

  public ConnectionObserver(Channel writer, Connection binder) {
    this.writer = writer;
    this.binder = binder;
  }

  /** Called by the connection after its state changed. */
  @Override
  public void connectionChanged(Connection connection) {
    if (binder.getLoginState() == LoginState.LOGGED_IN) {
      writer.publish(0L, SessionBinder.loggedInState, Mapper.wrap(LoginState.LOGGED_IN));
      writer.publish(0L, SessionBinder.eventSignal, Mapper.wrap(binder.getAccount()));
    }
  }
}
