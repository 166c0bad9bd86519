package com.P.K.P.cache;

/** A key whose content can be queried through its validator. */
public interface ActionItem {
  LicenseValidator getToken();

  default LicenseValidator getQuery() {
    return getToken();
  }

  default LicenseValidator query() {
    return getToken();
  }
}
