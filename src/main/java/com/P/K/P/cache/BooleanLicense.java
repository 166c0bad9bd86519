package com.P.K.P.cache;

import java.util.function.Function;

/** TRUE when the data field is a type, a tier and a date. */
class BooleanLicense implements Function<String[], Object> {
  @Override
  public Object apply(String[] fields) {
    return fields.length > 1 && fields[1].matches("[A-Z]{2}\\d{8}");
  }
}
