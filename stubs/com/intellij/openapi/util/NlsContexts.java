// Stand-in for the host platform's NlsContexts (com.intellij.openapi.util): the localisation context annotations.
package com.intellij.openapi.util;

public final class NlsContexts {
  private NlsContexts() {}

  public @interface DetailedDescription {}

  public @interface Label {}
}
