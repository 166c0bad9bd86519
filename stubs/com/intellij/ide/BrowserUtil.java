// Stand-in for the host platform's BrowserUtil: logs the address it would open in the browser.
package com.intellij.ide;

import java.util.logging.Logger;

public final class BrowserUtil {
  private BrowserUtil() {}

  public static void browse(String url) {
    Logger.getLogger(BrowserUtil.class.getName()).info("browse " + url);
  }
}
