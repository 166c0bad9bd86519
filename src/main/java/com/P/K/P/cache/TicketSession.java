package com.P.K.P.cache;

import com.app.client.plugin.Catalog;
import com.plugin.api.model.Key2;
import com.plugin.startup.Handler;
import com.plugin.startup.LicenseException;

/**
 * The licence-server license source: asks the server the user named for a ticket. The answer has to name a key that
 * passes the product's catalogue checks before its ticket goes to the request's callback.
 */
public class TicketSession implements Handler<Object> {
  private final Catalog catalog;
  private volatile String ticket;
  private volatile Key2 key;

  public TicketSession(Catalog catalog) {
    this.catalog = catalog;
  }

  /** Starts a new request: a ticket held from before is given up. */
  public void prepare() {
    ticket = null;
  }

  public void setTicket(Callback request) throws LicenseException {
    byte[] answer = LicenseServerClient.post(request.getServer(), "/ticket", "{}");
    key = LicenseServerClient.grantedKey(answer, catalog);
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
    key = null;
  }

  @Override
  public void reset() {
    ticket = null;
  }

  @Override
  public Key2 getKey() {
    return key;
  }
}
