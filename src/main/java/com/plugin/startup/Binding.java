package com.plugin.startup;

/** A licensed product or plug-in. */
public interface Binding {
  String getName();

  /** The product code of the product or plug-in. */
  String pluginId();
}
