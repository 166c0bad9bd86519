package com.P.K.P.eventlog;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.diagnostic.Logger;
import java.util.ArrayList;
import java.util.List;

/** Collects the usage events of the licensing UI and writes them to the log when flushed. */
public final class UsageTracker {
  private static final UsageTracker INSTANCE = new UsageTracker();
  private static final Logger LOG = Logger.getInstance(UsageTracker.class);
  private final List<String> pending = new ArrayList<>();

  private UsageTracker() {}

  public static UsageTracker getInstance() {
    return INSTANCE;
  }

  public synchronized void track(EventSource source, EventTarget target, char keyHigh, short keyMid, String value, int keyLow,
                                 FusInputEvent inputEvent) {
    pending.add(source + " " + target + " " + value + " " + inputEvent);
  }

  /** Writes the pending events. */
  public synchronized void flush() {
    pending.forEach(event -> LOG.info("usage " + event));
    pending.clear();
  }

  /** Drops the pending events. */
  public synchronized void reset() {
    pending.clear();
  }
}
