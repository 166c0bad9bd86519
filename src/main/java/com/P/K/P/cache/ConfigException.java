package com.P.K.P.cache;

/** A failure of the license check, shown to the user with the message of its cause when there is one. */
public class ConfigException extends Exception {
  public ConfigException(String message, Throwable cause) {
    super(message, cause);
  }
}
