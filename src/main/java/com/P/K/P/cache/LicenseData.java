package com.P.K.P.cache;

import com.P.K.P.pluginlist.Account;
import java.util.List;

/** A request to the account service: the account, what it asks for (none: its licenses) and the consents given. */
public record LicenseData(Account user, LicenseKind kind, List consents) {
  public LicenseData(Account user) {
    this(user, null, List.of());
  }
}
