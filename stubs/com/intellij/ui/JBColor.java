// Stand-in for the host platform's JBColor: theme colours as plain colours.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor gray = new JBColor(Color.GRAY);

  public JBColor(Color color) {
    super(color.getRGB(), true);
  }

  public static Color background() {
    return Color.WHITE;
  }
}
