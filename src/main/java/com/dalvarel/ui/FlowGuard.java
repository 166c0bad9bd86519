package com.dalvarel.ui;

/** The mode flags that the license rows test; they stay at the normal mode. */
final class FlowGuard {
  private FlowGuard() {}

  /** Zero is the normal mode. */
  static int state() {
    return 0;
  }

  /** Non-zero is the normal mode. */
  static int altState() {
    return 1;
  }

  /** Would change the mode; the mode stays the normal one. */
  static void setState(int value) {}
}
