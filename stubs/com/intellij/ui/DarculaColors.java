// Stand-in for the host platform's DarculaColors: colours of the dark theme.
package com.intellij.ui;

import java.awt.Color;

public final class DarculaColors {
  public static final Color RED = new Color(0xBC3F3C);

  private DarculaColors() {}
}
