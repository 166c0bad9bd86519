/*
 * Revalidates the licence-server address on its card after each edit of the field, passing the
 * whole current text rather than the edit.
 */
package com.dalvarel.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Hands every edit of the licence-server field to its card. */
final class ServerFieldListener implements DocumentListener {
  private final LicensePanel owner;

  ServerFieldListener(LicensePanel owner) {
    this.owner = owner;
  }

  @Override
  public void insertUpdate(DocumentEvent event) {
    changed();
  }

  @Override
  public void removeUpdate(DocumentEvent event) {
    changed();
  }

  @Override
  public void changedUpdate(DocumentEvent event) {
    changed();
  }

  private void changed() {
    // Insertions, removals and attribute changes all lead here.
    owner.validateUrl(owner.serverField.getText(), 0L);
  }
}
