package com.dalvarel.ui;

import com.intellij.ui.components.JBTextField;
import java.awt.Dimension;
import javax.swing.JButton;
import javax.swing.JPanel;
import org.jetbrains.annotations.Nullable;

/** The base of a license card: a panel over its model, with the card's standard buttons and field style. */
abstract class CardBase<T> extends JPanel {
  final T binder;

  CardBase(T model) {
    this.binder = model;
  }

  /** The card's mode flag; non-zero is the normal mode. */
  static int flagA() {
    return 1;
  }

  /** The card's second mode flag; zero is the normal mode. */
  static int flagB() {
    return 0;
  }

  /** The licenses list's mode flag; non-zero is the normal mode. */
  static int state() {
    return 1;
  }

  /** The licenses list's second mode flag; zero is the normal mode. */
  static int alternateState() {
    return 0;
  }

  JButton createAsyncButton(char keyHigh, String text, Runnable action, short keyMid, int keyLow) {
    JButton button = ComponentFactory.createButton(text);
    button.addActionListener(event -> action.run());
    return button;
  }

  /** The button that repeats the card's last request; this card has none. */
  @Nullable
  JButton createRetryButton(char keyHigh, short keyMid, int keyLow) {
    return null;
  }

  /** Keeps the field at its preferred height. */
  void styleField(JBTextField field) {
    field.setMaximumSize(new Dimension(Integer.MAX_VALUE, field.getPreferredSize().height));
  }

  abstract void onUpdate(char keyHigh, short keyMid, int keyLow);
}
