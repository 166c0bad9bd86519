/*
 * Drives the redemption of activation codes through LicenseService and the LicenseItem card model.
 * Each bad input must fail with its own exception type, and the LicenseRecord source must never
 * end up holding a key.
 */
package com.P.K.P.pluginlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.Info;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.cache.LicenseRecord;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.ProjectHolder;
import com.app.client.plugin.Catalog;
import com.app.scheduling.LicenseItem;
import com.login.ui.LicenseClientImpl;
import com.plugin.core.app.ProductBinding;
import com.plugin.startup.Handler;
import com.plugin.startup.LicenseException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class ActivationCodeTest {
  static final long REDEEM_KEY = 0x6c42f626f23dL;
  private final ProductBinding product = ProductBinding.create("IDE", "The IDE", 0L);
  private final LicenseRecord record = new LicenseRecord(new Catalog(1));

  /**
   * Makes the given handlers the only license sources of a single-product registry and builds a
   * service on its context; called with no handlers, there is no source that could take a key.
   */
  private LicenseService service(Handler<?>... handlers) {
    LicenseContext context = new OuterRegistry(List.of(new ProjectHolder(product, new Info("The IDE", "x"),
        List.of(handlers)))).createContext(product, ActivationResult.LICENSE, null, "test");
    return new LicenseService(new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER), context, product);
  }

  /**
   * get wraps the future's failure in ExecutionException, so this returns the cause, and the test
   * fails if the future completed normally.
   */
  private static Throwable failure(CompletableFuture<?> future) {
    return assertThrows(ExecutionException.class, future::get).getCause();
  }

  @Test
  void pastedCodeIsRefusedByTheKeyChecksAndThePageShowsIt() throws Exception {
    LicenseItem item = new LicenseItem(new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER),
        service(record), null, () -> {});
    // redeem runs on the event thread. The empty invokeAndWait after it lets any work redeem
    // queued on that thread run first, so ERROR has its value before it is read.
    SwingUtilities.invokeAndWait(() -> item.redeem("ABC123-XT20991231-c2lnbmF0dXJl"));
    SwingUtilities.invokeAndWait(() -> {});
    // A code-shaped string that the key checks refuse leaves a LicenseException in the card's
    // ERROR value.
    assertEquals(LicenseException.class, item.resolve(0L, LicenseItem.ERROR).getClass());
    assertNull(record.getKey());
  }

  @Test
  void blankOrMalformedCodesAndMissingKeySourceAreRefused() {
    // Whitespace-only input gives IllegalStateException. Text not shaped like a code gives
    // LicenseException. A service with no handlers gives ActionUnavailableException, even for a
    // code-shaped string.
    assertEquals(IllegalStateException.class, failure(service(record).redeemCode(REDEEM_KEY, "  \n")).getClass());
    assertEquals(LicenseException.class, failure(service(record).redeemCode(REDEEM_KEY, "not a code")).getClass());
    assertSame(ActionUnavailableException.class, failure(service().redeemCode(REDEEM_KEY, "X-Y-Z")).getClass());
    assertNull(record.getKey());
  }
}
