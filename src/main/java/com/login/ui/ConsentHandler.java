package com.login.ui;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import java.util.List;
import javax.swing.JCheckBox;

/** The check box of a consent, whose choice is saved on request. */
final class ConsentHandler extends JCheckBox {
  private final Consent consent;

  ConsentHandler(Consent consent, long key) {
    super(consent.getText(), consent.isAccepted());
    this.consent = consent;
    setOpaque(false);
  }

  void save(long key) {
    ConsentOptions.getInstance().setConsents(List.of(consent.derive(isSelected())));
  }
}
