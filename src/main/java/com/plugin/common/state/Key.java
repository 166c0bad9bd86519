package com.plugin.common.state;

/** A license key as the registry sees it. */
public interface Key {
  boolean isValid();
}
