package com.plugin.api.model;

/** The base of the license keys that are built from a key text. */
public abstract class AbstractLicense extends Key2 {
  protected AbstractLicense() {}

  /** One line that names the key's holder and how long it runs. */
  protected String describe() {
    return getOwner() + " (" + getIssuedDate() + " - " + getExpiryDate() + ")";
  }
}
