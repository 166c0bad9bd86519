package com.login.ui;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/** Takes the refusal mark off the code field as soon as the user edits the code. */
final class DocumentListener implements javax.swing.event.DocumentListener {
  private final LoginPanel panel;
  private final JTextField field;

  DocumentListener(LoginPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void insertUpdate(DocumentEvent event) {
    edited();
  }

  @Override
  public void removeUpdate(DocumentEvent event) {
    edited();
  }

  @Override
  public void changedUpdate(DocumentEvent event) {
    edited();
  }

  private void edited() {
    if (panel.loginState != null) {
      panel.loginState.refused = false;
    }
    FieldListener.mark(field, false);
  }
}
