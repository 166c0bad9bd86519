// Stand-in for the host platform's JBUI: scaling (identity here), insets, borders, panels and theme values.
package com.intellij.util.ui;

import com.intellij.util.ui.components.BorderLayoutPanel;
import java.awt.Color;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  private JBUI() {}

  public static int scale(int value) {
    return value;
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static JBInsets insetsTop(int top) {
    return insets(top, 0, 0, 0);
  }

  public static JBInsets insetsBottom(int bottom) {
    return insets(0, 0, bottom, 0);
  }

  public static JBInsets emptyInsets() {
    return JBInsets.emptyInsets();
  }

  public static final class Borders {
    private Borders() {}

    public static JBEmptyBorder empty() {
      return empty(0);
    }

    public static JBEmptyBorder empty(int size) {
      return empty(size, size, size, size);
    }

    public static JBEmptyBorder empty(int topBottom, int leftRight) {
      return empty(topBottom, leftRight, topBottom, leftRight);
    }

    public static JBEmptyBorder empty(int top, int left, int bottom, int right) {
      return empty(new Insets(top, left, bottom, right));
    }

    public static JBEmptyBorder empty(Insets insets) {
      return new JBEmptyBorder(insets);
    }

    public static JBEmptyBorder emptyRight(int size) {
      return empty(0, 0, 0, size);
    }

    public static JBEmptyBorder emptyTop(int top) {
      return empty(top, 0, 0, 0);
    }

    public static Border customLine(Color color) {
      return BorderFactory.createLineBorder(color);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }
  }

  public static final class Panels {
    private Panels() {}

    public static BorderLayoutPanel simplePanel() {
      return new BorderLayoutPanel();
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

    public static final class Popup {
      private Popup() {}

      public static final class Selection {
        public static final Value ARC = () -> 8;
        public static final Value LEFT_RIGHT_INSET = () -> 8;

        private Selection() {}
      }
    }
  }

  /** A theme value. */
  public interface Value {
    int get();
  }
}
