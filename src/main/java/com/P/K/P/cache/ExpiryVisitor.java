package com.P.K.P.cache;

import java.util.function.Function;

/** The date that the key's data field carries. */
public class ExpiryVisitor implements Function<String[], Object> {
  public ExpiryVisitor(String owner) {}

  @Override
  public Object apply(String[] fields) {
    return fields.length > 1 ? LicenseFormat.parseDate(fields[1]) : null;
  }
}
