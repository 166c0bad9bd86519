package com.P.K.P.cache;

import java.util.function.Function;

/**
 * Answers queries on a key text of the form {@code id-data-signature}, where data is the type
 * character, the tier character and the date (yyyyMMdd). Each query is a function of the fields.
 */
public final class LicenseValidator {
  private final String[] fields;

  public LicenseValidator(Object key) {
    this.fields = key instanceof String ? ((String) key).split("-", -1) : new String[0];
  }

  @SuppressWarnings("unchecked")
  public Object validate(Object query) {
    return ((Function<String[], Object>) query).apply(fields);
  }

  public Object match(Object query) {
    return validate(query);
  }

  public Object execute(Object query) {
    return validate(query);
  }

  public Object get(Object query) {
    return validate(query);
  }
}
