package com.login.ui;

import com.P.K.P.pluginlist.Account;

/** Signs a client in through its own state change (the sign-in service's stand-in is not on this branch). */
public final class SignIn {
  private SignIn() {}

  public static void signIn(LicenseClientImpl client, String name) {
    client.change(LoginState.LOGGED_IN, new Account(name));
  }
}
