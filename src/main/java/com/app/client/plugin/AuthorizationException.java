package com.app.client.plugin;

/** The server no longer accepts the signed-in account; the account must sign in again. */
public class AuthorizationException extends TicketException {
  public AuthorizationException(String message, Object details) {
    super(message, false, details);
  }
}
