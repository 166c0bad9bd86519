package com.app.scheduling;

import com.P.K.P.pluginlist.LicenseService;
import com.app.plugin.core.ui.model.BusyState;
import com.login.ui.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import javax.swing.SwingUtilities;

/**
 * The free-usage option's model: the two options agreed to, each with the address of its terms (under the setting
 * {@link #TERMS_SETTING}), and the request for free usage with the options ticked. Requests end on the event thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FreeUsageOption extends SessionChannel implements OptionStore {
  /** The setting (a system property) of the address of the free usage's terms; default under store.url. */
  public static final String TERMS_SETTING = "free.usage.url";
  /** The last failure of the request. */
  public static final Signal<Throwable> ERROR = new Signal<>();
  private static final long APPLY_KEY = 0x5dd1acda8e38L;
  private final LicenseService service;
  private final Runnable onActivated;
  private volatile CompletableFuture request;

  /** {@code onActivated} runs on the event thread once free usage has been granted. */
  public FreeUsageOption(Connection connection, LicenseService service, Runnable onActivated) {
    super(connection);
    this.service = service;
    this.onActivated = onActivated;
    String terms = System.getProperty(TERMS_SETTING, System.getProperty("store.url", "http://localhost:8080") + "/free");
    publish(0L, ENABLED, false);
    publish(0L, SECONDARY_ENABLED, false);
    publish(0L, PRIMARY_LINK, terms);
    publish(0L, SECONDARY_LINK, terms + "/sharing");
    publish(0L, ComponentKey.BUSY, BusyState.IDLE);
    acquire(0L);
  }

  /** Asks the account service for free usage; the consents sent are the addresses of the terms ticked. */
  @Override
  public void apply() {
    List consents = new ArrayList();
    if (Boolean.TRUE.equals(resolve(0L, ENABLED))) {
      consents.add(resolve(0L, PRIMARY_LINK));
    }
    if (Boolean.TRUE.equals(resolve(0L, SECONDARY_ENABLED))) {
      consents.add(resolve(0L, SECONDARY_LINK));
    }
    publish(0L, ERROR, null);
    publish(0L, ComponentKey.BUSY, BusyState.BUSY);
    CompletableFuture sent = service.executeWithList(consents, APPLY_KEY);
    request = sent;
    sent.whenComplete((key, error) -> SwingUtilities.invokeLater(() -> {
      publish(0L, ComponentKey.BUSY, BusyState.IDLE);
      publish(0L, ERROR, error instanceof CompletionException && ((Throwable) error).getCause() != null
          ? ((Throwable) error).getCause() : (Throwable) error);
      if (error == null) {
        onActivated.run();
      }
    }));
  }


  /** Stops the request. */
  @Override
  public void pause(long key) {
    CompletableFuture sent = request;
    if (sent != null) {
      sent.cancel(true);
    }
  }
}
