package com.login.ui;

/** Whether the user is signed in to an account. */
public enum LoginState {
  LOGGED_IN, LOGGED_OUT
}
