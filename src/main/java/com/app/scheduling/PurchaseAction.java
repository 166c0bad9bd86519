/*
 * Passes the start-trial dialog's purchase request on to the activator, using one fixed key.
 */
package com.app.scheduling;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** The start-trial dialog's Buy button: opens the purchase page. */
class PurchaseAction extends AbstractAction {
  final TrialActivator activator;

  PurchaseAction(TrialActivator activator, String name) {
    super(name);
    this.activator = activator;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    long key = 0x1e5c0a6e73d2L;
    // The key is split into three parts: bits 48 to 63 go into the char, bits 32 to 47 into the
    // short, and the low 32 bits into the int.
    activator.openPurchasePage((char) (key >>> 48), (short) (key << 16 >>> 48), (int) key);
  }
}
