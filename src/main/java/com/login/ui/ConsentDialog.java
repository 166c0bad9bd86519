package com.login.ui;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import javax.swing.JComponent;

/** Asks a preview build's user for a consent, and saves the choice when the dialog closes. */
final class ConsentDialog extends DialogWrapper {
  private final ConsentHandler handler;

  ConsentDialog(long key, String name, Consent consent) {
    super(true);
    handler = new ConsentHandler(consent, key);
    Disposer.register(getDisposable(), () -> handler.save(key));
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return handler;
  }
}
