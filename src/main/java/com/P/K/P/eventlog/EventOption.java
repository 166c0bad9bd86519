package com.P.K.P.eventlog;

/** The kinds of license that the usage statistics tell apart. */
public enum EventOption {
  None, Trial, Student, OpenSource, Pro
}
