package com.plugin.startup;

import com.P.K.P.pluginlist.LicenseDialogs;
import com.P.K.P.pluginlist.StoreTexts;

/** The application's licensing settings: the message boxes, texts and addresses of the license check, read from the system properties. */
public final class AppSettings {
  private static final AppSettings INSTANCE = new AppSettings(new LicenseDialogs(new StoreTexts()));
  private final ProgressSink dialogs;

  private AppSettings(ProgressSink dialogs) {
    this.dialogs = dialogs;
  }

  public static AppSettings getInstance() {
    return INSTANCE;
  }

  public ProgressSink getLinks() {
    return dialogs;
  }

  public ProgressSink getShortcuts() {
    return dialogs;
  }

  public AppSettings getBuildInfo() {
    return this;
  }

  /** The host's build number (setting product.build, default 0). */
  public int getBuildNumber() {
    return Integer.getInteger("product.build", 0);
  }

  /** Sets the settings up from the given holders; the host does this itself, so there is nothing to keep. */
  public static void initialize(AppSettings[] settings) {}

  /** True when the license window is to be shown at once, without the dialogs that may come first. */
  public boolean check(long key) {
    return Boolean.getBoolean("license.window.direct");
  }
}
