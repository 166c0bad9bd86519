// Stand-in for the host platform's StringUtil: string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {}

  public static boolean isEmptyOrSpaces(String text) {
    return text == null || text.trim().isEmpty();
  }
}
