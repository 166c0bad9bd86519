package com.login.ui;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;

/** Asks a preview build's user for a consent, and saves the choice when the dialog is confirmed. */
final class ConsentDialog extends DialogWrapper {
  private final ConsentHandler handler;
  private final long key;

  ConsentDialog(long key, String name, Consent consent) {
    super(true);
    this.key = key;
    handler = new ConsentHandler(consent, key);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return handler;
  }

  @Override
  protected void doOKAction() {
    handler.save(key);
    super.doOKAction();
  }
}
