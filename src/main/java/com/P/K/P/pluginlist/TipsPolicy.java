package com.P.K.P.pluginlist;

import com.plugin.startup.Binding;

/** When a product's trial page may offer its subscription notices. */
public final class TipsPolicy {
  private TipsPolicy() {}

  /** For the context's own product and the products the context licenses. */
  public static boolean isAvailable(Binding product, LicenseContext context, long key) {
    return product.equals(context.getOwner()) || context.isEnabledFor(product);
  }
}
