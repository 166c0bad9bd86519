package com.app.scheduling;

import java.util.List;

import com.plugin.startup.Binding;

/**
 * Adds item, listener and enabled signals and a keyed flush to a session binder.
 */
public interface SessionWriter extends SessionBinder {
   Signal<List<Binding>> pendingItems = new Signal<>();
   Signal<Binding> currentItem = new Signal<>();
   Signal<Listener> listener = new Signal<>();
   Signal<Boolean> enabled = new Signal<>();
   void flush(long paramLong);
}
