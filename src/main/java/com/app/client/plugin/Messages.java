package com.app.client.plugin;

import com.plugin.startup.Messages2;

/** The name the license service uses for {@link Messages2}. */
public final class Messages {
  private Messages() {}

  public static String localize(String key) {
    return Messages2.message(key);
  }
}
