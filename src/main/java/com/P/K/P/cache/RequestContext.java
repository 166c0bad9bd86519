package com.P.K.P.cache;

import java.util.Date;
import java.util.function.Function;

/** TRUE when the product's license under the given id has run out: the key's date has passed. */
public final class RequestContext implements Function<String[], Object> {
  public RequestContext(String productCode, String licenseId) {}

  @Override
  public Object apply(String[] fields) {
    Object end = new ExpiryVisitor(null).apply(fields);
    return end != null && ((Date) end).before(new Date());
  }
}
