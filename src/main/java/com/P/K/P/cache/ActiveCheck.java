package com.P.K.P.cache;

import java.util.Date;
import java.util.function.Function;

/** TRUE while the date of the key's data field has not passed. */
final class ActiveCheck implements Function<String[], Object> {
  @Override
  public Object apply(String[] fields) {
    Object end = new ExpiryVisitor(null).apply(fields);
    return end != null && !((Date) end).before(new Date());
  }
}
