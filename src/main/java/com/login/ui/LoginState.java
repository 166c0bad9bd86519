package com.login.ui;

/** Whether the user is signed in to an account; also holds the sign-in panel's opaque flags. */
public enum LoginState {
  LOGGED_IN, LOGGED_OUT;

  private static volatile String flag = "";

  /** Opaque flag of the sign-in panel: non-null on the sensible path. */
  public static String flag() {
    return flag;
  }

  public static void setFlag(String value) {
    flag = value;
  }

  /** Opaque flag source of the sign-in panel: non-null. */
  public static Object currentUser() {
    return "";
  }
}
