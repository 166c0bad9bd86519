package com.P.K.P.cache;

import com.app.client.plugin.TicketException;
import com.plugin.api.model.Key2;
import com.plugin.startup.Handler;

/**
 * The licence-server license source: asks the server the user named for a ticket. A granted ticket goes to the
 * request's callback; no key is made from it here.
 */
public class TicketSession implements Handler<Object> {
  private volatile String ticket;

  /** Starts a new request: a ticket held from before is given up. */
  public void prepare() {
    ticket = null;
  }

  public void setTicket(Callback request) throws TicketException {
    byte[] answer = LicenseServerClient.post(request.getServer(), "/ticket", "{}");
    ticket = LicenseServerClient.read(answer, "ticket");
    request.accept(ticket);
  }

  /** Gives the ticket up, so that the next request asks again. */
  public void renewTicket() {
    ticket = null;
  }

  @Override
  public void cancel() {
    ticket = null;
  }

  @Override
  public void reset() {
    ticket = null;
  }

  @Override
  public Key2 getKey() {
    return null;
  }
}
