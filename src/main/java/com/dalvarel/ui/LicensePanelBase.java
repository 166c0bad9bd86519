package com.dalvarel.ui;

import com.dalvarel.state.LicenseState;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** The base of the licenses list: a panel over its model, with the list's standard buttons. */
abstract class LicensePanelBase<T extends LicenseState> extends JPanel {
  final T controller;

  LicensePanelBase(T controller) {
    this.controller = controller;
    setOpaque(false);
  }

  /** The space left and right of the list, in unscaled pixels. */
  int horizontalInset() {
    return 20;
  }

  /** Keeps the button disabled while the model activates a license. */
  void bindButton(JButton button, long key) {
    controller.subscribe(LicenseState.RUNNING, running -> button.setEnabled(!Boolean.TRUE.equals(running)), key);
  }

  void styleButton(JButton button) {
    button.setOpaque(false);
  }

  /** The button beside the list's main button; the list has none. */
  JComponent createSecondaryButton(char keyHigh, short keyMid, int keyLow) {
    return null;
  }

  JButton createActionButton(char keyHigh, String text, Runnable action, short keyMid, int keyLow) {
    JButton button = ComponentFactory.createButton(text);
    button.addActionListener(event -> action.run());
    bindButton(button, (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32);
    return button;
  }

  abstract void onReset(char keyHigh, short keyMid, int keyLow);
}
