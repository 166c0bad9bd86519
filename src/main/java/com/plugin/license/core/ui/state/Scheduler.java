package com.plugin.license.core.ui.state;

import com.P.K.P.cache.LicenseServerClient;
import com.P.K.P.pluginlist.LicenseService;
import com.app.scheduling.BoolListener;
import com.app.scheduling.Handle;
import com.app.scheduling.Mapper;
import com.app.scheduling.Signal;
import com.app.scheduling.SignalStore;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import javax.swing.SwingUtilities;

/**
 * The licence-server card's model: the server's address ({@link #VALUE_KEY}), whether a request runs
 * ({@link StateKeys#KEY}) and the last failure ({@link #ERROR}); it asks the server for a license or checks it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Scheduler extends SignalStore {
  public static final Signal<BoolListener<String>> VALUE_KEY = new Signal<>();
  public static final Signal<Throwable> ERROR = new Signal<>();
  private final LicenseService service;
  private final Runnable onActivated;

  /** {@code onActivated} runs on the event thread once the server has granted a license. */
  public Scheduler(LicenseService service, Runnable onActivated) {
    this.service = service;
    this.onActivated = onActivated;
  }

  /** Asks the server at the address for a license. */
  public void run() {
    publish(0L, ERROR, null);
    publish(0L, StateKeys.KEY, Mapper.loading(null));
    CompletableFuture request = service.runWithCallback(
        (char) 0, (short) 0x1082, address(), () -> SwingUtilities.invokeLater(onActivated), 0x0a862c38);
    request.whenComplete((ticket, error) -> SwingUtilities.invokeLater(() -> {
      publish(0L, StateKeys.KEY, Mapper.wrap(null));
      publish(0L, ERROR, cause((Throwable) error));
    }));
  }

  /** Fills in the address of the server that the setting names. */
  public void fire(long key) {
    publish(key, VALUE_KEY, Mapper.wrap(LicenseServerClient.defaultAddress()));
  }

  /** Asks the server at the address whether it answers; the stage ends, on the event thread, when it has. */
  public CompletionStage<Object> bindAsync(long key) {
    publish(key, ERROR, null);
    String address = address();
    return CompletableFuture.supplyAsync(() -> {
      try {
        return LicenseServerClient.post(address, "/check", "{}");
      } catch (Exception e) {
        throw new CompletionException(e);
      }
    }, AppExecutorUtil.getAppExecutorService()).handleAsync((answer, error) -> {
      publish(key, ERROR, cause(error));
      return answer;
    }, SwingUtilities::invokeLater);
  }

  public void bind(long key, Signal signal, Object value) {
    publish(key, signal, value);
  }

  /** Tells the followers of the address again. */
  public void notifyChange(long key) {
    publish(key, VALUE_KEY, resolve(key, VALUE_KEY));
  }

  public <T> Handle observe(Signal<T> signal, Consumer<? super T> consumer, long key) {
    return subscribe(signal, consumer, key);
  }

  public Handle observePair(Signal first, Signal second, long key, Consumer<Pair> consumer) {
    return subscribe(first, second, key, consumer);
  }

  private String address() {
    BoolListener<String> value = resolve(0L, VALUE_KEY);
    return value == null ? null : value.getValue();
  }

  private static Throwable cause(Throwable error) {
    return error instanceof CompletionException && error.getCause() != null ? error.getCause() : error;
  }
}
