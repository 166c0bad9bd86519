package com.dalvarel.ui;

/** The mode flags that the free-usage card tests. */
final class Flags {
  private Flags() {}

  /** Non-zero is the normal mode. */
  static int checkMode() {
    return 1;
  }

  /** Zero is the normal mode (the card shows its check boxes). */
  static int layoutMode() {
    return 0;
  }
}
