package com.P.K.P.cache;

import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.LicenseContext;
import com.plugin.common.state.Key;
import com.plugin.startup.Binding;
import com.plugin.startup.Handler;
import com.plugin.startup.LoggingHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/** The licenses of every product: one holder per product, and the contexts that answer for them. */
public final class OuterRegistry {
  final List<ProjectHolder> holders = new ArrayList<>();
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
  private final Progress progress = new Progress();

  public OuterRegistry(List<ProjectHolder> holders) {
    this.holders.addAll(holders);
  }

  /** The licensing context of a product owner, over every product of this registry. */
  public LicenseContext createContext(Binding owner, ActivationResult descriptor, LoggingHandler options,
      String debugName) {
    return new TaskRegistry(this, owner, descriptor, options, debugName);
  }

  public void addListener(Runnable listener) {
    listeners.add(listener);
  }

  Checker check(ProjectHolder holder, Handler<?> handler, Object reason) {
    return new Checker(holder.getHandlers().contains(handler));
  }

  /** The keys in use (with every product when {@code all}) that pass the filter. */
  List<Key> collect(boolean all, Predicate<Key> filter) {
    List<Key> keys = new ArrayList<>();
    for (ProjectHolder holder : holders) {
      Key key = holder.getState();
      if ((all || key != null) && (filter == null || filter.test(key))) {
        keys.add(key);
      }
    }
    return keys;
  }

  /** True when the collected keys are all the keys in use. */
  boolean apply(List<Key> keys) {
    return keys.size() == collect(false, null).size();
  }

  void fireChanged() {
    listeners.forEach(Runnable::run);
  }

  Progress getProgress() {
    return progress;
  }

  void invalidateAll() {
    holders.forEach(holder -> holder.enable(null, true));
  }

  /** Drops the keys in use that are no longer valid. */
  void rollback() {
    for (ProjectHolder holder : holders) {
      if (holder.getState() != null && !holder.getState().isValid()) {
        holder.enable(null, true);
      }
    }
  }

  void end(LoggingHandler options) {
    progress.running = false;
    fireChanged();
  }

  /** Whether a refresh runs. */
  static final class Progress {
    volatile boolean running;

    void begin() {
      running = true;
    }
  }
}
