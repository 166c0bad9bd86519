package com.app.client.plugin;

import com.P.K.P.cache.LicenseKey;
import com.plugin.api.model.Key2;
import com.plugin.startup.LicenseException;
import java.util.Date;

/** A product's entry in the license catalogue: its number, and how an activation code becomes its key. */
public final class Catalog {
  private final int id;

  public Catalog(int id) {
    this.id = id;
  }

  public int id() {
    return id;
  }

  /** The key that an activation code stands for; the key's own checks refuse a code that is not one. */
  public Key2 find(String code) throws LicenseException {
    return new LicenseKey(code, "", new Date(), null);
  }

  public Catalog validator() {
    return this;
  }

  public boolean isValid(Key2 key) {
    return key.isValid();
  }
}
