// Stand-in for the host platform's DateFormatUtil: dates in the default locale's medium form.
package com.intellij.util.text;

import java.text.DateFormat;
import java.util.Date;

public final class DateFormatUtil {
  private DateFormatUtil() {}

  public static String formatDate(Date date) {
    return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
  }
}
