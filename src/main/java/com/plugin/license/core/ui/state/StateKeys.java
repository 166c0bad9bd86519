package com.plugin.license.core.ui.state;

import com.app.scheduling.BoolListener;
import com.app.scheduling.Signal;

/** The values a license card's model holds besides its own. */
public final class StateKeys {
  private StateKeys() {}

  /** Whether the card's request is running (a loading value while it does). */
  public static final Signal<BoolListener<Object>> KEY = new Signal<>();
}
