package com.P.K.P.cache;

import java.util.function.Function;

/** A key whose content can be queried through its validator. */
public interface ActionItem {
  LicenseValidator getToken();

  /** The id field of the key text. */
  default String getLicenseId() {
    return (String) getToken().validate((Function<String[], Object>) fields -> fields.length > 0 ? fields[0] : null);
  }

  default LicenseValidator getQuery() {
    return getToken();
  }

  default LicenseValidator query() {
    return getToken();
  }

  default LicenseValidator getPolicy() {
    return getToken();
  }

  /** The id under which the key's dates are asked. */
  default String getSubject() {
    return getLicenseId();
  }
}
