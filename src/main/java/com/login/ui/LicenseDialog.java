package com.login.ui;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import javax.swing.Action;
import javax.swing.JComponent;

/** The sign-in dialog: holds a LoginPanel for a connection, closes when the panel is done and then disposes of it. */
public final class LicenseDialog extends DialogWrapper {
  private final LoginPanel panel;

  public LicenseDialog(Connection connection, LoginContext context, String name, long key) {
    super(true);
    panel = new LoginPanel(connection, () -> close(OK_EXIT_CODE), context, name, key ^ 0x1904e68d9f65L);
    Disposer.register(getDisposable(), panel);
    init();
  }

  /** The panel has its own done and cancel links. */
  @Override
  protected Action[] createActions() {
    return new Action[0];
  }

  @Override
  protected JComponent createCenterPanel() {
    return panel;
  }
}
