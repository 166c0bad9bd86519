package com.plugin.license.core;

/** The mode flag that the license rows test; null is the normal mode. */
public final class Environment {
  private Environment() {}

  public static Object current() {
    return null;
  }
}
