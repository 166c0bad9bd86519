// Stand-in for the host platform's IdeBundle: holds no texts, so a message is its key ("" for none).
package com.intellij.ide;

public final class IdeBundle {
  private IdeBundle() {}

  public static String message(String key, Object... params) {
    return key == null ? "" : key;
  }
}
