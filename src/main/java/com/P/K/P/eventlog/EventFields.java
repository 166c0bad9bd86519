package com.P.K.P.eventlog;

import java.util.Arrays;
import java.util.logging.Logger;

/** The usage-statistics events of the license check's choice dialog; each event is logged with its data. */
public final class EventFields {
  public static final Event LicenseLogger = new Event("LicenseLogger");
  public static final Event TrialLogger = new Event("TrialLogger");
  public static final Event PurchaseLogger = new Event("PurchaseLogger");
  public static final Event SessionLogger = new Event("SessionLogger");

  private EventFields() {}

  /** One usage-statistics event. */
  public static final class Event {
    private static final Logger LOG = Logger.getLogger(EventFields.class.getName());
    private final String id;

    Event(String id) {
      this.id = id;
    }

    public void log(Object... data) {
      LOG.fine(id + " " + Arrays.toString(data));
    }
  }
}
