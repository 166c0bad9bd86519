package com.plugin.startup;

/** The licensing message bundle. It holds no texts: a message is its key, and "" for no key. */
public class Messages2 {
  public static String message(String key, Object... args) {
    return key == null ? "" : key;
  }

  public static String get(String key, Object... args) {
    return message(key, args);
  }
}
