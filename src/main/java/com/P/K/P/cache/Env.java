package com.P.K.P.cache;

/** The runtime mode flag that the code tests; null is the normal mode. */
public final class Env {
  private Env() {}

  public static String marker() {
    return null;
  }

  public static String getMode() {
    return marker();
  }
}
