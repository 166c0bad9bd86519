package com.plugin.startup;

/** The message bundle of the licensing texts; it holds no texts, so it gives back the key ("" for none). */
public final class Messages2 {
  private Messages2() {}

  public static String message(String key, Object... params) {
    return key == null ? "" : key;
  }

  public static String get(String key) {
    return message(key);
  }
}
