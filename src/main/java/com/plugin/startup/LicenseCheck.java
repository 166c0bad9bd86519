package com.plugin.startup;

import com.P.K.P.pluginlist.LicenseContext;
import com.plugin.api.model.Key2;

/** The start's license check of one product. */
public final class LicenseCheck {
  private LicenseCheck() {}

  /**
   * Lets the user choose a license action when the product has no valid license: a plug-in is any product but the
   * context's owner, and a trial is possible while the product never had a key. Null when the license is valid.
   */
  public static LicenseAction check(LicenseContext context, Binding binding) {
    Account account = context.getResolution(binding);
    Key2 key = account == null ? null : account.key();
    if (key != null && key.isValid()) {
      return null;
    }
    return AppSettings.getInstance().getLinks().chooseLicenseAction(binding, !binding.equals(context.getOwner()),
        key == null);
  }
}
