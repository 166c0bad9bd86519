package com.login.ui;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIManager;

/** Empties the code field for each new login and marks it while its code is refused. */
final class FieldListener implements LoginObserver {
  private final JTextField field;
  private AsyncTask current;

  FieldListener(LoginPanel panel, JTextField field) {
    this.field = field;
  }

  @Override
  public void connectionChanged(Connection connection) {
    AsyncTask step = connection.codeStep();
    if (step != current) {
      current = step;
      field.setText("");
    }
    mark(field, step != null && step.isRefused());
  }

  static void mark(JTextField field, boolean refused) {
    field.setBorder(refused ? BorderFactory.createLineBorder(Color.RED, 2) : UIManager.getBorder("TextField.border"));
  }
}
