package com.P.K.P.eventlog;

import java.util.logging.Logger;

/** Records the start-trial dialog's usage-statistics events; each event is logged. */
public class EventRecorder {
  private static final Logger LOG = Logger.getLogger(EventRecorder.class.getName());

  /** The user went from {@code source} to {@code target} (the purchase page). */
  public void logTarget(EventSource source, EventTarget target, long key) {
    LOG.fine("navigate " + source + " -> " + target);
  }

  /** A trial request starts. */
  public void logTimed(long key) {
    LOG.fine("trial requested");
  }

  /** The user opened the proxy settings from {@code source}. */
  public void logSource(long key, EventSource source) {
    LOG.fine("proxy settings from " + source);
  }

  /** A trial request failed for {@code reason}. */
  public void logRecord(EventRecord reason, char keyHigh, short keyMid, int keyLow) {
    LOG.fine("trial failed: " + reason);
  }

  /** The user chose free usage. */
  public void refresh(long key) {
    LOG.fine("free usage chosen");
  }
}
