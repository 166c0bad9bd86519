/*
 * Wraps the future of a license request so callers can wait with or without a limit;
 * requestLicense builds it from a future that turns transport and HTTP failures into a failed
 * Outcome.
 */
package com.P.K.P.cache;

import com.P.K.P.pluginlist.Account;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A license request to the account service under way; get waits for its outcome. */
public final class Promise {
  private final CompletableFuture<Outcome<Account>> outcome;

  Promise(CompletableFuture<Outcome<Account>> outcome) {
    this.outcome = outcome;
  }

  public Outcome<Account> get() {
    return outcome.join();
  }

  public Outcome<Account> get(long timeout, TimeUnit unit) {
    // A timeout, interruption or failed future is rethrown as an unchecked CompletionException
    // wrapping the original.
    try {
      return outcome.get(timeout, unit);
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      throw new CompletionException(e);
    }
  }
}
