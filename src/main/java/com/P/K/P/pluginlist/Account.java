package com.P.K.P.pluginlist;

/** The account the user is signed in with, or one that the sign-in service offers to sign in with. */
public final class Account {
  public static final Account DEFAULT = new Account(null);
  public static final Account NONE = DEFAULT;

  private final String name;
  private final Object license;

  public Account(String name) {
    this(name, null);
  }

  public Account(String name, Object license) {
    this.name = name;
    this.license = license;
  }

  /** An account as the sign-in service sends it: its name, then its license on a second line if it has one. */
  public static Account parse(String reply) {
    String[] lines = reply.split("\n", 2);
    return new Account(lines[0], lines.length > 1 ? lines[1] : null);
  }

  public String getName() {
    return name;
  }

  public Object getLicense() {
    return license;
  }
}
