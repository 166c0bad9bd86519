package com.plugin.startup;

/** A license that cannot be had or used; its message is meant for the user. */
public class LicenseException extends Exception {
  public LicenseException(String message) {
    super(message);
  }

  /** A refusal with its cause and the server's or catalogue's code for it. */
  public LicenseException(String message, Throwable cause, String code) {
    super(message, cause);
  }

  public String getUserMessage() {
    return getMessage();
  }
}
