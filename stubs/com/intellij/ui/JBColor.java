// Stand-in for the host platform's JBColor: a theme colour (always its light-theme value here).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
  public static final JBColor gray = new JBColor(Color.GRAY);

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  public JBColor(Color color) {
    this(color, color);
  }

  /** The theme has no named colours: the default is used. */
  public static JBColor namedColor(String name, Color defaultColor) {
    return new JBColor(defaultColor, defaultColor);
  }

  public static Color border() {
    return Color.LIGHT_GRAY;
  }

  public static Color background() {
    return Color.WHITE;
  }
}
