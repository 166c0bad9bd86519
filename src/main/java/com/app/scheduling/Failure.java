package com.app.scheduling;

import java.util.concurrent.CompletionException;

/** A request that ended with an error. */
public final class Failure implements Problem {
  private final Throwable cause;

  private Failure(Throwable cause) {
    this.cause = cause;
  }

  public static Failure of(long key, Throwable error) {
    return new Failure(error instanceof CompletionException && error.getCause() != null ? error.getCause() : error);
  }

  public Throwable getCause() {
    return cause;
  }

  /** The error's message, or its kind when it has none. */
  @Override
  public String getMessage() {
    String message = cause.getMessage();
    return message == null || message.isBlank() ? cause.getClass().getSimpleName() : message;
  }
}
