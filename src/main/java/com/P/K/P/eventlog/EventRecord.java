package com.P.K.P.eventlog;

/** Why a trial request failed, for the usage statistics. */
public enum EventRecord {
  Other, TrialNotSupported
}
