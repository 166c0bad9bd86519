package com.P.K.P.cache;

import java.util.function.Function;

/** The key's tier: the second character of its data field. */
public final class EducationLicense implements Function<String[], Object> {
  @Override
  public Object apply(String[] fields) {
    return fields.length > 1 ? String.valueOf(LicenseFormat.tierOf(LicenseFormat.normalize(fields[1]))) : null;
  }
}
