package com.plugin.startup;

/** A licensed product or plug-in. */
public interface Binding {
  String getName();
}
