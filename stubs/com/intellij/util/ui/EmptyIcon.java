// Stand-in for the host platform's EmptyIcon: a blank icon of a given size (the stand-in's icons are all blank).
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class EmptyIcon implements Icon {
  private final int width;
  private final int height;

  private EmptyIcon(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public static Icon create(int width, int height) {
    return new EmptyIcon(width, height);
  }

  @Override
  public void paintIcon(Component component, Graphics graphics, int x, int y) {}

  @Override
  public int getIconWidth() {
    return width;
  }

  @Override
  public int getIconHeight() {
    return height;
  }
}
