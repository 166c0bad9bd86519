package com.login.ui;

import javax.swing.JTextField;

/** Sets up the sign-in panel's input fields. */
final class InputFields {
  private InputFields() {}

  static void configure(JTextField field) {
    field.setHorizontalAlignment(JTextField.CENTER);
    field.setColumns(12);
  }
}
