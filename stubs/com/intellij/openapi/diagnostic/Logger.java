// Stand-in for the host platform's Logger: writes to java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

/**
 * Each getInstance call makes a new wrapper over a java.util.logging logger.
 */
public final class Logger {
  private final java.util.logging.Logger log;

  private Logger(String category) {
    this.log = java.util.logging.Logger.getLogger(category);
  }

  public static Logger getInstance(Class<?> type) {
    return new Logger(type.getName());
  }

  public void info(String message) {
    log.info(message);
  }

  public void warn(String message, Throwable error) {
    log.log(Level.WARNING, message, error);
  }

  public void error(String message, Throwable error) {
    log.log(Level.SEVERE, message, error);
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
