package com.P.K.P.eventlog;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * The usage-statistics log of the licensing: each status event is kept in order and written to the log; the UI's
 * usage events wait until they are flushed.
 */
public final class UsageTracker {
  private static final UsageTracker INSTANCE = new UsageTracker();
  private static final Logger LOG = Logger.getLogger(UsageTracker.class.getName());

  private final List<String> events = new CopyOnWriteArrayList<>();
  private final List<String> pending = new ArrayList<>();

  private UsageTracker() {}

  public static UsageTracker getInstance() {
    return INSTANCE;
  }

  public void logStatus(boolean active, long key, boolean hasBinding, boolean licensesPresent) {
    record("status active=" + active + " binding=" + hasBinding + " licenses=" + licensesPresent);
  }

  public void logLicenseType(boolean active, long key, EventOption type) {
    record("license active=" + active + " type=" + type);
  }

  /** The events logged so far, oldest first. */
  public List<String> events() {
    return List.copyOf(events);
  }

  private void record(String event) {
    events.add(event);
    LOG.info(event);
  }

  public synchronized void track(EventSource source, EventTarget target, char keyHigh, short keyMid, String value, int keyLow,
                                 FusInputEvent inputEvent) {
    pending.add(source + " " + target + " " + value + " " + inputEvent);
  }

  /** Writes the pending events. */
  public synchronized void flush() {
    pending.forEach(event -> record("usage " + event));
    pending.clear();
  }

  /** Drops the pending events. */
  public synchronized void reset() {
    pending.clear();
  }
}
