package com.app.scheduling;

import com.P.K.P.pluginlist.ComponentContext;
import com.P.K.P.pluginlist.LicenseContext;
import com.login.ui.Connection;
import com.login.ui.LoginState;
import com.plugin.startup.Binding;
import java.util.List;

/**
 * The base of a product page's sub-model that follows a sign-in connection: it holds the connection's sign-in state
 * ({@link #ACCOUNT}) from its creation on, through {@link SessionBinder#createSession}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseActivator extends SessionChannel {
  static final Signal<List<Notice>> NOTICES = SessionReader.entries;
  static final Signal<Integer> PERIOD = SessionReader.count;
  static final Signal<Boolean> ENABLED = SessionReader.ready;
  /** The sign-in state; blocked while a sign-in runs. */
  static final Signal<BoolListener<LoginState>> ACCOUNT = loggedInState;
  final Object lock = new Object();

  protected BaseActivator(Binding product, LicenseContext context, Connection connection, char keyHigh,
      ComponentContext where, short keyMid, int keyLow) {
    super(connection);
    acquire((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32);
  }

  void setValue(long key, Signal signal, Object value) {
    publish(key, signal, value);
  }

  Object getValue(long key, Signal signal) {
    return resolve(key, signal);
  }

  void putError(Signal signal, Problem problem, long key) {
    publish(key, signal, problem);
  }


  /** Nothing runs that could be paused: a request, once sent, ends by itself. */
  @Override
  public void pause(long key) {}
}
