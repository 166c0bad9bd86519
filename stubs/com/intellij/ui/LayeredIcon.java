// Stand-in for the host platform's LayeredIcon: icons painted over each other, each at a corner of the first.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.SwingConstants;

public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] constraints;

  public LayeredIcon(int layers) {
    icons = new Icon[layers];
    constraints = new int[layers];
  }

  /** Sets a layer; the constraint is a SwingConstants position (SOUTH_WEST and the like), 0 for the top left. */
  public void setIcon(Icon icon, int layer, int constraint) {
    icons[layer] = icon;
    constraints[layer] = constraint;
  }

  @Override
  public void paintIcon(Component component, Graphics graphics, int x, int y) {
    for (int layer = 0; layer < icons.length; layer++) {
      Icon icon = icons[layer];
      if (icon != null) {
        boolean bottom = constraints[layer] == SwingConstants.SOUTH_WEST || constraints[layer] == SwingConstants.SOUTH_EAST;
        boolean right = constraints[layer] == SwingConstants.SOUTH_EAST || constraints[layer] == SwingConstants.NORTH_EAST;
        icon.paintIcon(component, graphics, x + (right ? getIconWidth() - icon.getIconWidth() : 0),
            y + (bottom ? getIconHeight() - icon.getIconHeight() : 0));
      }
    }
  }

  @Override
  public int getIconWidth() {
    return icons[0] == null ? 0 : icons[0].getIconWidth();
  }

  @Override
  public int getIconHeight() {
    return icons[0] == null ? 0 : icons[0].getIconHeight();
  }
}
