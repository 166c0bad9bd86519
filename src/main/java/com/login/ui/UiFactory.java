package com.login.ui;

import com.intellij.ui.JBColor;
import java.awt.Color;
import java.awt.event.ActionListener;
import javax.swing.JButton;

/** Makes the sign-in panel's buttons and holds the colour of its labels. */
final class UiFactory {
  static final Color LABEL_COLOR = JBColor.gray;

  private UiFactory() {}

  static JButton createButton(long key, String text, ActionListener listener) {
    JButton button = new JButton(text);
    button.addActionListener(listener);
    return button;
  }
}
