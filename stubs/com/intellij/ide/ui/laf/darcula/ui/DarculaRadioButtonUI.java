// Stand-in for the host platform's DarculaRadioButtonUI: where a radio button's text starts.
package com.intellij.ide.ui.laf.darcula.ui;

import java.awt.Rectangle;
import javax.swing.JRadioButton;
import javax.swing.plaf.basic.BasicRadioButtonUI;

public class DarculaRadioButtonUI extends BasicRadioButtonUI {
  public Rectangle getTextRect(JRadioButton button) {
    int x = button.getInsets().left + getDefaultIcon().getIconWidth() + button.getIconTextGap();
    return new Rectangle(x, 0, Math.max(0, button.getWidth() - x), button.getHeight());
  }
}
