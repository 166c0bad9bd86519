package com.dalvarel.state;

import com.app.scheduling.Signal;
import com.plugin.startup.Binding;

/** What the licenses list is shown for. */
public final class DeliveryMode {
  private DeliveryMode() {}

  /** The product whose licenses are listed. */
  public static final Signal<Binding> DEFAULT = new Signal<>();
}
