package com.app.client.plugin;

import com.plugin.startup.LicenseException;

/** The licence server refused a request, or could not be reached (then a retry may help). */
public class TicketException extends LicenseException {
  private final boolean retryable;
  private final Object details;

  public TicketException(String message, boolean retryable, Object details) {
    super(message);
    this.retryable = retryable;
    this.details = details;
  }

  public boolean isRetryable() {
    return retryable;
  }

  /** What the server answered, if it answered. */
  public Object getDetails() {
    return details;
  }
}
