package com.P.K.P.eventlog;

/** What a usage event of the licensing UI acts on. */
public enum EventTarget {
  LoginDialog
}
