package com.P.K.P.cache;

import java.util.Arrays;
import java.util.function.Function;

/** TRUE when the key has its three non-empty fields. */
final class FreeLicense2 implements Function<String[], Object> {
  @Override
  public Object apply(String[] fields) {
    return fields.length == 3 && Arrays.stream(fields).noneMatch(String::isEmpty);
  }
}
