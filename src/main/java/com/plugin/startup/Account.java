package com.plugin.startup;

import com.P.K.P.pluginlist.ActivationResult;
import com.plugin.api.model.Key2;

/** The license resolution of one product: its key (may be null), whether it is active, and its scope. */
public record Account(Binding binding, Key2 key, boolean active, String scope) {
  public Key2 getKey() { return key; }

  public Key2 getLicenseKey() { return key; }

  public boolean isActive() { return active; }

  /** True when the product's license scope is the trial. */
  public boolean isTrial() { return ActivationResult.TRIAL.name().equals(scope); }
}
