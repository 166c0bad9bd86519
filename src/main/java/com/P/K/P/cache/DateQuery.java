package com.P.K.P.cache;

/** The date that the key carries for a product: the key's one date. */
public final class DateQuery extends ExpiryVisitor {
  public DateQuery(String productCode) {
    super(productCode);
  }
}
