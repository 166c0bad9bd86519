/*
 * Returns the first field of the split key text, the id, or null when there are no fields.
 */
package com.P.K.P.cache;

import java.util.function.Function;

/** The key's id field. */
public final class CommunityLicense implements Function<String[], Object> {
  @Override
  public Object apply(String[] fields) {
    return fields.length > 0 ? fields[0] : null;
  }
}
