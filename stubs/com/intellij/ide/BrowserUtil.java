// Stand-in for the host platform's BrowserUtil: logs the address that the browser would open.
package com.intellij.ide;

import com.intellij.openapi.diagnostic.Logger;

public final class BrowserUtil {
  private BrowserUtil() {}

  public static void browse(String url) {
    Logger.getInstance(BrowserUtil.class).info("browse " + url);
  }
}
