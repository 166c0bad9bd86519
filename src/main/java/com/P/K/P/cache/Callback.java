package com.P.K.P.cache;

import java.util.function.Consumer;

/** A ticket request: the licence server to ask, and who is told of the granted ticket. */
public final class Callback {
  private final String server;
  private final Consumer<Object> onTicket;

  public Callback(String server, Consumer<Object> onTicket) {
    this.server = server;
    this.onTicket = onTicket;
  }

  String getServer() {
    return server;
  }

  void accept(Object ticket) {
    onTicket.accept(ticket);
  }
}
