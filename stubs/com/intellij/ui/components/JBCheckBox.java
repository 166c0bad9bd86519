// Stand-in for the host platform's JBCheckBox: a check box that can show an icon before its text.
package com.intellij.ui.components;

import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class JBCheckBox extends JCheckBox {
  private Icon textIcon;

  public JBCheckBox(String text) {
    super(text);
  }

  /** Shows the icon between the box and the text. */
  public void setTextIcon(Icon icon) {
    textIcon = icon;
    setIconTextGap(icon == null ? 4 : icon.getIconWidth() + 8);
  }

  @Override
  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    if (textIcon != null) {
      int x = getInsets().left + 20;
      textIcon.paintIcon(this, graphics, x, (getHeight() - textIcon.getIconHeight()) / 2);
    }
  }
}
