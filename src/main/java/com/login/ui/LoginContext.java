package com.login.ui;

/** Where the sign-in panel is shown from; it picks the panel's title, first card and card switcher. */
public enum LoginContext {
  SimpleLoginContext, ManualLoginContext, EAPContext;

  /** The panel's title: the name that the dialog was opened with. */
  public String getTitle(char keyHigh, short keyMid, String name, int keyLow) {
    return name;
  }

  /** The name of the card for the connection's login state. */
  public String getCardName(Connection connection, char keyHigh, short keyMid, int keyLow) {
    return connection.getLoginState().name();
  }
}
