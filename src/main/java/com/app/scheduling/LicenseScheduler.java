package com.app.scheduling;

import com.P.K.P.pluginlist.LicenseContext;
import com.plugin.startup.Binding;

/** The page's scheduler, shown while the product has a key: it re-checks the licenses or drops the product's. */
public class LicenseScheduler extends SignalStore implements TaskScheduler {
  private final Binding product;
  private final LicenseContext context;

  public LicenseScheduler(Binding product, LicenseContext context) {
    this.product = product;
    this.context = context;
  }

  /** Re-checks the licenses in the background. */
  @Override
  public void schedule(long time) {
    context.runLater(false);
  }

  /** Drops the product's license. */
  @Override
  public void cancel(long id) {
    context.dispose(product);
  }
}
