package com.plugin.startup;

/** A licensed product or plug-in. */
public interface Binding {
  String getName();

  /** The product's key on the account service. */
  String accountKey();
}
