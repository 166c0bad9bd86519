package com.P.K.P.eventlog;

/** Where a usage event of the licensing UI comes from. */
public enum EventSource {
  LoginDialog, StartTrialDialog
}
