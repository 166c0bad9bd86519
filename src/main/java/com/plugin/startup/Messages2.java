package com.plugin.startup;

/** The plug-in's message bundle; it holds no texts, so a key is its own text ("" for none). */
public final class Messages2 {
  private Messages2() {}

  public static String message(String key, Object... params) {
    return key == null ? "" : key;
  }

  public static String get(String key) {
    return message(key);
  }
}
