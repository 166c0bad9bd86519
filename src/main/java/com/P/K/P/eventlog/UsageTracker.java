package com.P.K.P.eventlog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/** The usage-statistics log of the licensing: each event is kept in order and written to the log. */
public final class UsageTracker {
  private static final UsageTracker INSTANCE = new UsageTracker();
  private static final Logger LOG = Logger.getLogger(UsageTracker.class.getName());

  private final List<String> events = new CopyOnWriteArrayList<>();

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
}
