package com.app.scheduling;

/** A page's model that its view reads and writes. */
public interface Presenter extends Channel {
  /** Reads the product's license key again. */
  void refresh(long key);
}
