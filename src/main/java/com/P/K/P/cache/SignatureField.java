package com.P.K.P.cache;

import java.util.function.Function;

/** The key's signature field. */
final class SignatureField implements Function<String[], Object> {
  @Override
  public Object apply(String[] fields) {
    return fields.length > 2 ? fields[2] : null;
  }
}
