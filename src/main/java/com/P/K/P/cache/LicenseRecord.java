/*
 * Keeps the product catalogue, the key chosen from it and a pending asset, each of the last two in
 * a volatile field so that a value set on one thread is seen by the thread that reads it.
 */
package com.P.K.P.cache;

import com.app.client.plugin.Catalog;
import com.plugin.api.model.Key2;
import com.plugin.startup.Handler;

/** The key license source: the key an activation code stands for, in the product's catalogue. */
public class LicenseRecord implements Handler<Object> {
  private final Catalog catalog;
  private volatile Key2 key;
  private volatile Object pendingAsset;

  public LicenseRecord(Catalog catalog) {
    this.catalog = catalog;
  }

  public Catalog catalog() {
    return catalog;
  }

  public Key2 key() {
    return key;
  }

  public void setKey(Key2 key) {
    this.key = key;
  }

  public Object pendingAsset() {
    return pendingAsset;
  }

  public void setPendingAsset(Object asset) {
    pendingAsset = asset;
  }

  /**
   * cancel drops only the key and reset only the pending asset, so neither call clears what the
   * other owns.
   */
  @Override
  public void cancel() {
    key = null;
  }

  @Override
  public void reset() {
    pendingAsset = null;
  }

  @Override
  public Key2 getKey() {
    return key;
  }
}
