// Stand-in for the host platform's Logger: writes to java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public final class Logger {
  private final java.util.logging.Logger log;

  private Logger(String category) {
    this.log = java.util.logging.Logger.getLogger(category);
  }

  public static Logger getInstance(Class<?> type) {
    return new Logger(type.getName());
  }

  public static Logger getInstance(String category) {
    return new Logger(String.valueOf(category));
  }

  public void error(String message) {
    log.severe(message);
  }

  public void error(Throwable error) {
    log.log(Level.SEVERE, String.valueOf(error), error);
  }
}
