package com.app.scheduling;

import com.login.ui.Connection;

/**
 * A channel that follows a sign-in connection, as the sub-models of a product's page do: {@link #acquire} hooks the
 * connection through {@link SessionBinder#createSession} and publishes its state and account, {@link #release}
 * unhooks it, {@link #reset} signs out.
 */
public abstract class SessionChannel extends SignalStore implements SessionBinder {
  final Connection connection;
  private Handle session;

  protected SessionChannel(Connection connection) {
    this.connection = connection;
  }

  /** Follows the connection's sign-in state and account. */
  @Override
  public void acquire(long key) {
    if (session == null) {
      session = SessionBinder.createSession(this, (char) (key >>> 48), connection, (short) (key << 16 >>> 48), (int) key);
    }
    publish(key, loggedInState, Mapper.wrap(connection.getLoginState()));
    publish(key, eventSignal, Mapper.wrap(connection.getAccount()));
  }

  /** Stops following the connection. */
  @Override
  public void release(long key) {
    if (session != null) {
      session.remove();
      session = null;
    }
  }

  /** Signs out. */
  @Override
  public void reset() {
    connection.disconnect();
  }
}
