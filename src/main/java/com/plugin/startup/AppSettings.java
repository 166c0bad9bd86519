package com.plugin.startup;

/** The licensing settings of the application, read from the system properties. */
public final class AppSettings {
  private static final AppSettings INSTANCE = new AppSettings();

  public static AppSettings getInstance() {
    return INSTANCE;
  }

  /** True when the license window is to be shown at once, without the dialogs that may come first. */
  public boolean check(long key) {
    return Boolean.getBoolean("license.window.direct");
  }
}
