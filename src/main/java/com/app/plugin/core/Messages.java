package com.app.plugin.core;

import com.plugin.startup.Messages2;

/** The name the free-usage card uses for {@link Messages2}. */
public final class Messages {
  private Messages() {}

  public static String message(String key, Object... params) {
    return Messages2.message(key, params);
  }
}
