package com.P.K.P.eventlog;

/** Where a usage-statistics event comes from. */
public enum EventSource {
  StartTrialDialog
}
