package com.app.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.P.K.P.cache.Info;
import com.P.K.P.cache.OuterRegistry;
import com.P.K.P.cache.ProjectHolder;
import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.LicenseContext;
import com.plugin.api.model.Key2;
import com.plugin.core.app.ProductBinding;
import com.plugin.startup.Handler;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.Test;

class LicensePresenterTest {
  static final long KEY = 0x2df1a63bc29fL;
  private final ProductBinding product = ProductBinding.create("IDE", "The IDE", 0L);
  private final KeyHandler handler = new KeyHandler();
  private final LicenseContext context = new OuterRegistry(List.of(new ProjectHolder(product, new Info("The IDE", "x"),
      List.of(handler)))).createContext(product, ActivationResult.LICENSE, null, "test");
  private final LicenseScheduler scheduler = new LicenseScheduler(product, context);
  private final FreeUsage freeUsage = new FreeUsage();
  private final SubscriptionItem item = new LicenseItem(null, null, null, null) {
    @Override
    public void acquire(long key) {}
  };

  @Test
  void pageShowsTheChosenOptionOrTheSchedulerWhileThereIsAKey() {
    LicensePresenter presenter = new LicensePresenter(product, context, List.of(item, scheduler, freeUsage), KEY);
    assertEquals(List.of(ActivationResult.FREE_USAGE, ActivationResult.LICENSE), presenter.resolve(0L, BasePresenter.signal));
    assertSame(item, presenter.resolve(0L, presenter.channel));
    assertNull(presenter.resolve(0L, presenter.textKey));

    presenter.publish(0L, presenter.stateKey, ActivationResult.FREE_USAGE);
    assertSame(freeUsage, presenter.resolve(0L, presenter.channel));

    context.resolve(product, handler);
    assertSame(freeUsage, presenter.resolve(0L, presenter.channel));
    presenter.refresh(0L);
    assertSame(scheduler, presenter.resolve(0L, presenter.channel));
    assertNull(presenter.resolve(0L, presenter.textKey));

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

  /** A key source whose key is present but passes no check. */
  static final class KeyHandler implements Handler<Object> {
    Key2 key = new Key2() {
      public String getKey() { return "k"; }
      public String getOwner() { return "o"; }
      public Date getIssuedDate() { return null; }
      public boolean checkExpiry(boolean hard) { return false; }
      public Date getExpiryDate() { return null; }
      public String getDescription() { return "not a license"; }
      public boolean isTierE() { return false; }
      public boolean isTierF() { return false; }
      public boolean isTierP() { return false; }
      public boolean isTierO() { return false; }
      public boolean isActive() { return false; }
      public boolean isRevoked() { return false; }
      public int getLevel() { return 0; }
      public Date getValidUntil() { return null; }
      public boolean isValid() { return false; }
    };

    public void cancel() { key = null; }
    public void reset() {}
    public Key2 getKey() { return key; }
  }

  static final class FreeUsage extends SignalStore implements OptionStore {
    public void acquire(long key) {}
    public void release(long key) {}
    public void reset() {}
    public void pause(long key) {}
    public void apply() {}
  }
}
