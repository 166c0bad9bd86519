package com.login.ui;

import com.P.K.P.pluginlist.Account;

/** Signs a client in through the state change that a completed login makes. */
public final class SignIn {
  private SignIn() {}

  public static void signIn(LicenseClientImpl client, String name) {
    client.change(LoginState.LOGGED_IN, new Account(name));
  }
}
