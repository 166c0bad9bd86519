package com.plugin.startup;

/** The application's licensing settings. */
public final class AppSettings {
  private AppSettings() {}

  /** Sets the settings up from the given holders; the host does this itself, so there is nothing to keep. */
  public static void initialize(AppSettings[] settings) {}
}
