package com.P.K.P.pluginlist;

/** The mode flag that the license dialogs test; non-null is the normal mode. */
final class FlowGuard {
  private FlowGuard() {}

  static String marker() {
    return "";
  }
}
