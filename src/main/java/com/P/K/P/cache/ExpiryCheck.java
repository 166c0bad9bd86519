package com.P.K.P.cache;

import java.util.Date;
import java.util.function.Function;

/** TRUE when the key has expired: its end lies in the past or, checked hard, it is issued in the future. */
final class ExpiryCheck implements Function<String[], Object> {
  private final Date issued;
  private final Date expiry;
  private final boolean hard;

  ExpiryCheck(String owner, Date issued, Date expiry, boolean hard) {
    this.issued = issued;
    this.expiry = expiry;
    this.hard = hard;
  }

  @Override
  public Object apply(String[] fields) {
    Date now = new Date();
    Date end = expiry != null ? expiry : (Date) new ExpiryVisitor(null).apply(fields);
    return end == null || end.before(now) || hard && issued.after(now);
  }
}
