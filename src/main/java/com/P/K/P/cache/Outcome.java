package com.P.K.P.cache;

/** The outcome of a request to the account service: a value, or the message of its failure. */
public final class Outcome<T> {
  private final T value;
  private final String message;

  private Outcome(T value, String message) {
    this.value = value;
    this.message = message;
  }

  public static <T> Outcome<T> of(T value) {
    return new Outcome<>(value, null);
  }

  public static <T> Outcome<T> failed(String message) {
    return new Outcome<>(null, message);
  }

  public T getValue() {
    return value;
  }

  public boolean isFailed() {
    return message != null;
  }

  public String getMessage() {
    return message;
  }
}
