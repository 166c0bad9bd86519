package com.app.common.util.errors;

/** A value that a channel could not take or hand on. */
public class ChannelException extends RuntimeException {
  public ChannelException(String message, Throwable cause) {
    super(message, cause);
  }
}
