package com.P.K.P.eventlog;

/** What a usage event of the licensing UI acts on or leads to. */
public enum EventTarget {
  LoginDialog, TrialWizard
}
