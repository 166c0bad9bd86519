package com.dalvarel.ui;

/** The license list's measures. */
final class ValueFormatter {
  private ValueFormatter() {}

  /** The space above the list, in unscaled pixels. */
  static int topInset() {
    return 16;
  }
}
