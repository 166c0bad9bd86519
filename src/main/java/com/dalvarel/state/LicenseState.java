package com.dalvarel.state;

import com.P.K.P.cache.LicenseServerClient;
import com.P.K.P.pluginlist.LicenseService;
import com.app.scheduling.SessionBinder;
import com.app.scheduling.Signal;
import com.app.scheduling.SignalStore;
import com.app.scheduling.SubscriptionItem;
import com.common.LicenseOption;
import com.dalvarel.LicenseInfo;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.intellij.ide.BrowserUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.plugin.startup.AppSettings;
import com.plugin.startup.Binding;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import javax.swing.SwingUtilities;

/**
 * The licenses list's model: the signed-in account's licenses ({@link #AVAILABLE_LICENSES}, as the license option
 * loads them), the account ({@link LicenseKeys#CURRENT_LICENSE}), the product ({@link DeliveryMode#DEFAULT}), the
 * store's pages, and the activation of one license: the licence server grants it with a key, which becomes the
 * product's only through the activation code's checks; the listed license is never itself a key. Requests end on the
 * event thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LicenseState extends SignalStore {
  public static final Signal<LoadResult> AVAILABLE_LICENSES = new Signal<>();
  /** Whether an activation runs. */
  public static final Signal<Boolean> RUNNING = new Signal<>();
  /** The last failure of an activation. */
  public static final Signal<Throwable> ERROR = new Signal<>();
  private static final long REDEEM_KEY = 0x6c42f626f23dL;
  private final LicenseService service;
  private final Binding product;
  private final Runnable onActivated;

  /** {@code onActivated} runs on the event thread once a granted key has become the product's. */
  public LicenseState(SubscriptionItem licenses, LicenseService service, Binding product, Runnable onActivated) {
    this.service = service;
    this.product = product;
    this.onActivated = onActivated;
    publish(0L, RUNNING, false);
    licenses.subscribe(SubscriptionItem.TIPS, tips -> publish(0L, AVAILABLE_LICENSES,
        tips == null ? null : new LoadResult(tips.getValue(), tips.isBlocked(), () -> licenses.pause(0L))), 0L);
    licenses.subscribe(SessionBinder.eventSignal, account -> publish(0L, LicenseKeys.CURRENT_LICENSE,
        account == null || account.getValue() == null ? null
            : new LoadResult((LicenseInfo) account.getValue()::getName, account.isBlocked(), () -> {})), 0L);
    publish(0L, DeliveryMode.DEFAULT, product);
  }

  public Object get(long key, Signal signal) {
    return resolve(key, signal);
  }

  /** Opens the store's page where the product's license is bought. */
  public void openExternalPage(char keyHigh, short keyMid, int keyLow) {
    BrowserUtil.browse(AppSettings.getInstance().getLinks().getPurchaseUrl(product, true));
  }

  /** Opens the store's page of the product. */
  public void followLink(char keyHigh, short keyMid, int keyLow) {
    BrowserUtil.browse(AppSettings.getInstance().getLinks().getHost().getProductPageUrl(product.getProductCode()));
  }

  /** Asks the licence server to grant the account's license, then redeems the key its answer names. */
  public void activate(long key, LicenseOption license) {
    publish(key, ERROR, null);
    publish(key, RUNNING, true);
    LoadResult account = resolve(key, LicenseKeys.CURRENT_LICENSE);
    String name = account == null || account.getValue() == null ? "" : ((LicenseInfo) account.getValue()).getDisplayName();
    StringWriter body = new StringWriter();
    try (JsonGenerator json = new JsonFactory().createGenerator(body)) {
      json.writeStartObject();
      json.writeStringField("account", name);
      json.writeStringField("license", license.getKey());
      json.writeEndObject();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    CompletableFuture.supplyAsync(() -> {
      try {
        return LicenseServerClient.post(LicenseServerClient.defaultAddress(), "/account/activate", body.toString());
      } catch (Exception e) {
        throw new CompletionException(e);
      }
    }, AppExecutorUtil.getAppExecutorService())
        .thenCompose(granted -> service.redeemCode(REDEEM_KEY,
            Objects.toString(LicenseServerClient.read(granted, "key"), "")))
        .whenComplete((result, error) -> SwingUtilities.invokeLater(() -> {
          publish(key, RUNNING, false);
          publish(key, ERROR, cause((Throwable) error));
          if (error == null) {
            onActivated.run();
          }
        }));
  }

  private static Throwable cause(Throwable error) {
    return error instanceof CompletionException && error.getCause() != null ? error.getCause() : error;
  }
}
