package com.P.K.P.pluginlist;

/** Which optional parts the license cards show. */
public final class LayoutUtil {
  private LayoutUtil() {}

  /** Whether the free-usage card offers its second option; it does. */
  public static boolean isEnabled(char keyHigh, short keyMid, int keyLow) {
    return true;
  }
}
