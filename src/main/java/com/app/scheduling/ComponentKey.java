package com.app.scheduling;

import com.app.plugin.core.ui.model.BusyState;
import com.plugin.api.model.Key2;
import com.plugin.startup.Binding;

/** The values every page presenter holds (its product, and the product's license key), and a model's busy state. */
public final class ComponentKey {
  private ComponentKey() {}

  public static final Signal<Binding> CHANNEL = new Signal<>();
  public static final Signal<BoolListener<Key2>> SIGNAL = new Signal<>();
  /** Whether the model runs a request. */
  public static final Signal<BusyState> BUSY = new Signal<>();
}
