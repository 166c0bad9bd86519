package com.app.scheduling;

/** What went wrong with a sub-model's request, as the user is told. */
public interface Problem {
  String getMessage();
}
