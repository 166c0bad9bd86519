package com.P.K.P.pluginlist;

/** Where a licensing component is shown. */
public enum ComponentContext {
  DIALOG
}
