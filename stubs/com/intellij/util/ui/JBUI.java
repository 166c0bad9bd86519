// Stand-in for the host platform's JBUI: scaling is the identity, theme colours are plain colours.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Insets;

public final class JBUI {
  private JBUI() {}

  public static int scale(int size) {
    return size;
  }

  public static final class Borders {
    private Borders() {}

    public static JBEmptyBorder empty(Insets insets) {
      return new JBEmptyBorder(insets);
    }

    public static JBEmptyBorder empty(int top, int left, int bottom, int right) {
      return new JBEmptyBorder(new Insets(top, left, bottom, right));
    }

    public static JBEmptyBorder empty(int vertical, int horizontal) {
      return empty(vertical, horizontal, vertical, horizontal);
    }

    public static JBEmptyBorder emptyTop(int top) {
      return empty(top, 0, 0, 0);
    }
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

      public static final class LicenseList {
        private LicenseList() {}

        public static Color getSeparatorColor() {
          return Color.LIGHT_GRAY;
        }

        public static Color getLicenseIdColor() {
          return Color.GRAY;
        }

        public static Color getLicenseDetailsColor() {
          return Color.DARK_GRAY;
        }
      }
    }
  }
}
