/*
 * Builds a LicensePresenter over a one-product context with one license record and three
 * sub-models (a license item, a scheduler and a free usage option), then checks which one its
 * channel resolves to as the chosen state and the key change. Midway the record's key is replaced
 * by one that has run out: the channel keeps the previous choice until refresh, then shows the
 * scheduler, and after the scheduler is cancelled and refreshed the chosen option comes back. The
 * constructor throws IllegalStateException for an empty list, for the item alone and for the
 * scheduler alone.
 */
package com.app.scheduling;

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
import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.LicenseContext;
import com.P.K.P.pluginlist.LicenseService;
import com.app.client.plugin.Catalog;
import com.common.LicenseOption;
import com.login.ui.LicenseClientImpl;
import com.plugin.core.app.ProductBinding;
import com.plugin.license.core.ui.state.Scheduler;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class LicensePresenterTest {
  /**
   * Passed to every presenter built here.
   */
  static final long KEY = 0x2df1a63bc29fL;
  private final ProductBinding product = ProductBinding.create("IDE", "The IDE", 0L);
  /**
   * Kept in a field so the test can replace its key later.
   */
  private final LicenseRecord handler = new LicenseRecord(new Catalog(1));
  private final LicenseContext context = new OuterRegistry(List.of(new ProjectHolder(product, new Info("The IDE", "x"),
      List.of(handler)))).createContext(product, ActivationResult.LICENSE, null, "test");
  private final LicenseScheduler scheduler = new LicenseScheduler(product, context);
  private final LicenseClientImpl client = new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER);
  private final LicenseService service = new LicenseService(client, context, product);
  private final FreeUsageOption freeUsage = new FreeUsageOption(client, service, () -> {});
  private final SubscriptionItem item = new LicenseItem(client, service, new Scheduler(service, () -> {}), () -> {});

  @Test
  void pageShowsTheChosenOptionOrTheSchedulerWhileThereIsAKey() {
    LicensePresenter presenter = new LicensePresenter(product, context, List.of(item, scheduler, freeUsage), KEY);
    // The signal lists the options offered, free usage then license; the channel starts on the
    // license item, and there is no text.
    assertEquals(List.of(ActivationResult.FREE_USAGE, ActivationResult.LICENSE), presenter.resolve(0L, BasePresenter.signal));
    assertSame(item, presenter.resolve(0L, presenter.channel));
    assertNull(presenter.resolve(0L, presenter.textKey));

    // Choosing free usage moves the channel to the free usage option.
    presenter.publish(0L, presenter.stateKey, ActivationResult.FREE_USAGE);
    assertSame(freeUsage, presenter.resolve(0L, presenter.channel));

    // A key that has run out: a key is present, but it passes no check.
    handler.setKey(LicenseOption.listOf(List.of(Map.of("id", "A-1", "expires", "2000-01-01"))).get(0));
    // Resolving the context alone leaves the channel unchanged; only refresh reads the new key and
    // moves it to the scheduler.
    context.resolve(product, handler);
    assertSame(freeUsage, presenter.resolve(0L, presenter.channel));
    presenter.refresh(0L);
    assertSame(scheduler, presenter.resolve(0L, presenter.channel));
    assertNull(presenter.resolve(0L, presenter.textKey));

    // Cancelling the scheduler and refreshing returns the channel to the chosen free usage option.
    scheduler.cancel(0L);
    presenter.refresh(0L);
    assertSame(freeUsage, presenter.resolve(0L, presenter.channel));
  }

  @Test
  void subModelsWithoutSchedulerOrLicenseOptionAreRefused() {
    assertThrows(IllegalStateException.class, () -> new LicensePresenter(product, context, List.of(), KEY));
    assertThrows(IllegalStateException.class, () -> new LicensePresenter(product, context, List.of(item), KEY));
    assertThrows(IllegalStateException.class, () -> new LicensePresenter(product, context, List.of(scheduler), KEY));
  }
}
