package com.P.K.P.cache;

/** What the account service is asked for. */
public enum LicenseKind {
  FREE, TRIAL
}
