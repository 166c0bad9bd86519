package com.P.K.P.cache;

import java.util.function.Function;

/** The key's data field: type, tier and date. */
final class TeamLicense implements Function<String[], Object> {
  @Override
  public Object apply(String[] fields) {
    return fields.length > 1 ? fields[1] : null;
  }
}
