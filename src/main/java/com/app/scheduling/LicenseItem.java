package com.app.scheduling;

import com.P.K.P.pluginlist.LicenseService;
import com.login.ui.Connection;
import com.login.ui.LoginState;
import com.plugin.license.core.ui.state.Scheduler;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import javax.swing.SwingUtilities;

/**
 * The license option's model: the plan chosen, the signed-in account's licenses, the activation code and the
 * licence server ({@link #getServer()}). Requests end on the event thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LicenseItem extends SessionChannel implements SubscriptionItem {
  /** The last failure of a request of this option. */
  public static final Signal<Throwable> ERROR = new Signal<>();
  private final LicenseService service;
  private final Scheduler server;
  private final Runnable onActivated;
  private volatile CompletableFuture loading;

  /** {@code onActivated} runs on the event thread once a code has given the product its key. */
  public LicenseItem(Connection connection, LicenseService service, Scheduler server, Runnable onActivated) {
    super(connection);
    this.service = service;
    this.server = server;
    this.onActivated = onActivated;
    publish(0L, SUBSCRIPTION, PlanType.Subscription);
    publish(0L, TIPS, Mapper.wrap(null));
    // A sign-out drops the account's licenses, loaded or loading, so that the next sign-in loads its own.
    subscribe(loggedInState, state -> {
      if (state.getValue() == LoginState.LOGGED_OUT) {
        loading = null;
        publish(0L, TIPS, Mapper.wrap(null));
      }
    }, 0L);
    acquire(0L);
  }

  public Scheduler getServer() {
    return server;
  }

  /** The product's license operations, which the option's requests go through. */
  public LicenseService getService() {
    return service;
  }

  @Override
  public void activate(char keyHigh, short keyMid, int keyLow) {
    publish(0L, TIPS, Mapper.loading(null));
    CompletableFuture request = service.fetchItems(0x610cf0136bb4L);
    loading = request;
    request.whenComplete((licenses, error) -> SwingUtilities.invokeLater(() -> {
      if (loading != request) {
        return;
      }
      publish(0L, TIPS, Mapper.wrap(error == null ? (List) licenses : List.of()));
      publish(0L, ERROR, cause((Throwable) error));
    }));
  }

  /** Activates the product with an activation code. */
  public void redeem(String code) {
    publish(0L, ERROR, null);
    service.redeemCode(0x6c42f626f23dL, code).whenComplete((key, error) -> SwingUtilities.invokeLater(() -> {
      publish(0L, ERROR, cause((Throwable) error));
      if (error == null) {
        onActivated.run();
      }
    }));
  }


  /** Stops loading the account's licenses. */
  @Override
  public void pause(long key) {
    CompletableFuture request = loading;
    if (request != null) {
      request.cancel(true);
    }
  }

  private static Throwable cause(Throwable error) {
    return error instanceof CompletionException && error.getCause() != null ? error.getCause() : error;
  }
}
