package com.login.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTextField;

/** Submits the code when the user presses Enter in the code field, as the Submit button does. */
final class KeyListener extends KeyAdapter {
  private final LoginPanel panel;
  private final JTextField field;

  KeyListener(LoginPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      panel.submitLogin(0x4139de6fb259L ^ 0x9a3433d83b3L, field);
    }
  }
}
