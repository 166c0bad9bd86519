package com.P.K.P.pluginlist;

import com.plugin.startup.Messages2;

/** A product's detail panel in the license window, and the mode flag the licensing code tests. */
public class AppStrings {
  /** The mode flag; non-null is the normal mode. */
  public static String currentToken() {
    return "";
  }

  public static String message(String key, Object... params) {
    return Messages2.message(key, params);
  }
}
