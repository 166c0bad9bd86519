package com.plugin.startup;

/** A licensed product or plug-in. */
public interface Binding {
  String getName();

  String getProductCode();

  default String getDisplayName() { return getName(); }

  /** The product's key on the account service. */
  default String accountKey() { return getProductCode(); }

  default String pluginId() { return getProductCode(); }
}
