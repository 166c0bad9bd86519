package com.P.K.P.cache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Reads the data field of a key: type character, tier character, then the date as yyyyMMdd. */
final class LicenseFormat {
  private LicenseFormat() {}

  static String normalize(String data) {
    return data.trim().toUpperCase(Locale.ROOT);
  }

  static char typeOf(String data) {
    return data.isEmpty() ? 0 : data.charAt(0);
  }

  static char tierOf(String data) {
    return data.length() > 1 ? data.charAt(1) : 0;
  }

  static Date parseDate(String data) {
    try {
      return data.length() >= 10 ? new SimpleDateFormat("yyyyMMdd").parse(data.substring(2, 10)) : null;
    } catch (ParseException e) {
      return null;
    }
  }
}
