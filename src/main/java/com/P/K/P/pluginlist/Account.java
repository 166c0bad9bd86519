package com.P.K.P.pluginlist;

/** The account the user is signed in with. */
public final class Account {
  public static final Account DEFAULT = new Account(null);

  private final String name;

  public Account(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
