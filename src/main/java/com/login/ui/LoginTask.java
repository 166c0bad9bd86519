package com.login.ui;

import java.util.concurrent.CompletableFuture;

/** The start of a login: the request that asks the sign-in service for a sign-in page. */
public final class LoginTask implements Availability {
  private final CompletableFuture<?> request;
  private volatile boolean cancelled;

  LoginTask(CompletableFuture<?> request) {
    this.request = request;
  }

  @Override
  public boolean check(long key) {
    return request.isDone();
  }

  @Override
  public void cancel(long key) {
    cancelled = true;
    request.cancel(true);
  }

  boolean isCancelled() {
    return cancelled;
  }
}
