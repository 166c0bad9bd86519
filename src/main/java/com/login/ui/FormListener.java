package com.login.ui;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

/** Fills the code form for the login that waits for its code: the sign-in page to get the code at, and the focus. */
final class FormListener implements LoginObserver {
  private final JEditorPane instructions;
  private final JTextField field;
  private final JButton submit;
  private AsyncTask shown;

  FormListener(LoginPanel panel, JEditorPane instructions, JTextField field, JButton submit) {
    this.instructions = instructions;
    this.field = field;
    this.submit = submit;
  }

  @Override
  public void connectionChanged(Connection connection) {
    AsyncTask step = connection.codeStep();
    boolean waiting = step != null && !step.check(0L);
    submit.setEnabled(waiting);
    if (waiting && step != shown) {
      shown = step;
      instructions.setText(step.getPage());
      field.requestFocusInWindow();
    }
  }
}
