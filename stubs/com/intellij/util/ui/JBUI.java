// Stand-in for the host platform's JBUI: scaling is the identity, theme colours are plain colours.
package com.intellij.util.ui;

import java.awt.Color;

public final class JBUI {
  private JBUI() {}

  public static int scale(int size) {
    return size;
  }

  public static final class CurrentTheme {
    private CurrentTheme() {}

    public static final class LicenseDialog {
      private LicenseDialog() {}

      public static final class LicenseServer {
        private LicenseServer() {}

        public static Color getSeparatorColor() {
          return Color.LIGHT_GRAY;
        }
      }
    }
  }
}
