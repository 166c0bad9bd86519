package com.login.ui;

import com.P.K.P.pluginlist.Account;

/** The sign-in client: its login state, its account and who is told of their changes. */
public interface Connection {
  void addObserver(char keyHigh, LoginObserver observer, short keyMid, int keyLow);

  void addStateCallback(StateCallback callback, long key);

  void removeObserver(char keyHigh, short keyMid, LoginObserver observer, int keyLow);

  void removeStateCallback(char keyHigh, short keyMid, int keyLow, StateCallback callback);

  LoginState getLoginState();

  Account getAccount();

  void disconnect();

  default LoginState state() {
    return getLoginState();
  }

  default Account currentUser() {
    return getAccount();
  }
}
