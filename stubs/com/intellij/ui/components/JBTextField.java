// Stand-in for the host platform's JBTextField: a text field that shows a grey placeholder while empty.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;
import java.awt.Color;
import java.awt.Graphics;
import javax.swing.JTextField;

public class JBTextField extends JTextField {
  private final StatusText emptyText = new StatusText();

  public JBTextField() {}

  public JBTextField(int columns) {
    super(columns);
  }

  public StatusText getEmptyText() {
    return emptyText;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getText().isEmpty() && emptyText.getText() != null) {
      g.setColor(Color.GRAY);
      g.drawString(emptyText.getText(), getInsets().left + 2, getHeight() / 2 + g.getFontMetrics().getAscent() / 2 - 2);
    }
  }
}
