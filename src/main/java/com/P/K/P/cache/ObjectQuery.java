package com.P.K.P.cache;

import java.util.function.Function;

/** The key's type: the first character of its data field. */
public final class ObjectQuery implements Function<String[], Object> {
  @Override
  public Object apply(String[] fields) {
    return fields.length > 1 ? String.valueOf(LicenseFormat.typeOf(LicenseFormat.normalize(fields[1]))) : null;
  }
}
