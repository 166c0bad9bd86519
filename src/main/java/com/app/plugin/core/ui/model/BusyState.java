package com.app.plugin.core.ui.model;

/** Whether a model is running a request. */
public enum BusyState {
  IDLE, BUSY;

  public boolean isBusy() {
    return this == BUSY;
  }
}
