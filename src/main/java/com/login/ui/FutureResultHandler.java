package com.login.ui;

import com.P.K.P.cache.Outcome;
import com.P.K.P.pluginlist.Account;
import java.util.concurrent.CompletableFuture;

/** Completes a request for an account with the account once the connection is signed in. */
final class FutureResultHandler implements LoginObserver {
  private final CompletableFuture<Outcome<Account>> future;

  FutureResultHandler(CompletableFuture<Outcome<Account>> future) {
    this.future = future;
  }

  @Override
  public void connectionChanged(Connection connection) {
    if (connection.getLoginState() == LoginState.LOGGED_IN) {
      future.complete(Outcome.of(connection.getAccount()));
    }
  }
}
