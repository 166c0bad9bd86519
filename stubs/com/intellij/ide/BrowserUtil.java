// Stand-in for the host platform's BrowserUtil: logs the address that the host would open in a browser.
package com.intellij.ide;

import java.util.logging.Logger;

public final class BrowserUtil {
  private static final Logger LOG = Logger.getLogger(BrowserUtil.class.getName());

  private BrowserUtil() {}

  public static void browse(String url) {
    LOG.info("browse " + url);
  }
}
