package com.P.K.P.eventlog;

/** Where a usage-statistics event leads to. */
public enum EventTarget {
  TrialWizard
}
