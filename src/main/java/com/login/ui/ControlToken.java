package com.login.ui;

/** Holds the opaque flag of the preview-build dialogs. */
final class ControlToken {
  private ControlToken() {}

  /** Non-null on the sensible path. */
  static String get() {
    return "";
  }
}
