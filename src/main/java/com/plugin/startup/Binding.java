package com.plugin.startup;

/** A licensed product or plug-in. */
public interface Binding {
  String getName();

  String getProductCode();

  default String getDisplayName() { return getName(); }

  /** The product's key on the account service. */
  default String accountKey() { return getProductCode(); }

  default String pluginId() { return getProductCode(); }
  default String getId() { return getProductCode(); }

  /** Whether the product can be used free (the start-trial dialog then offers free usage); the products here can. */
  default boolean isEnabled() { return true; }
}
