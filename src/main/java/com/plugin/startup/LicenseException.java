package com.plugin.startup;

/** A license that cannot be had or used; its message is meant for the user. */
public class LicenseException extends Exception {
  public LicenseException(String message) {
    super(message);
  }

  public String getUserMessage() {
    return getMessage();
  }
}
