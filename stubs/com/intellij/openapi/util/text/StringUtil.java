// Stand-in for the host platform's StringUtil: string tests and edits.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {}

  public static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String text) {
    return text == null || text.trim().isEmpty();
  }

  public static String notNullize(String text) {
    return text == null ? "" : text;
  }

  /** The text without its HTML tags, each tag replaced by the replacement. */
  public static String stripHtml(String html, String replacement) {
    return html.replaceAll("<[^>]*>", replacement);
  }
}
