// Stand-in for the host platform's UIUtil: the stand-in host has the light theme only.
package com.intellij.util.ui;

public final class UIUtil {
  private UIUtil() {}

  public static boolean isUnderDarcula() {
    return false;
  }
}
