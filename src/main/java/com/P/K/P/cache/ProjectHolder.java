/*
 * Stores one product's binding, info and candidate handlers, and tracks at most one active
 * handler, whose key is the product's current state, or null while none is active.
 */
package com.P.K.P.cache;

import com.plugin.api.model.Key2;
import com.plugin.startup.Binding;
import com.plugin.startup.Handler;
import java.util.Collection;
import java.util.List;

/** One product in the registry: its license handlers and the one that is in use. */
public final class ProjectHolder {
  private final Binding binding;
  private final Info info;
  private final List<Handler<?>> handlers;
  private Handler<?> active;

  public ProjectHolder(Binding binding, Info info, List<Handler<?>> handlers) {
    this.binding = binding;
    this.info = info;
    this.handlers = handlers;
  }

  Binding getBinding() {
    return binding;
  }

  Info getInfo() {
    return info;
  }

  Collection<Handler<?>> getHandlers() {
    return handlers;
  }

  Key2 getState() {
    return active == null ? null : active.getKey();
  }

  boolean isActive() {
    return active != null;
  }

  /**
   * Enabling always replaces the active handler, and null clears it; disabling clears it only when
   * that handler is the active one, so a stale disable leaves the current choice.
   */
  void enable(Handler<?> handler, boolean enabled) {
    active = enabled ? handler : active == handler ? null : active;
  }
}
