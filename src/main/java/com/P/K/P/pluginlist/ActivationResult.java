package com.P.K.P.pluginlist;

/** The ways a product can be licensed. */
public enum ActivationResult {
  LICENSE, TRIAL, FREE_USAGE
}
