package com.dalvarel.ui;

import com.app.scheduling.SessionBinder;
import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** The base of a license option's card: a titled panel over the option's model, with the card's standard parts. */
abstract class BasePanel<T> extends JPanel {
  final T options;
  /** The component that the card's rows belong to. */
  final JComponent owner;

  BasePanel(T model, String title) {
    super(new BorderLayout());
    this.options = model;
    this.owner = this;
    setBorder(BorderFactory.createTitledBorder(title));
  }

  /** The card's content. */
  abstract JPanel createPanel(long key);

  JButton createButton(char keyHigh, String text, Runnable action, short keyMid, int keyLow) {
    JButton button = ComponentFactory.createButton(text);
    button.addActionListener(event -> action.run());
    return button;
  }

  /** The component beside the card's button; this card has none. */
  JComponent createSideComponent(char keyHigh, short keyMid, int keyLow) {
    return null;
  }

  void configureCheckBox(JCheckBox checkBox) {
    checkBox.setOpaque(false);
  }

  /** The content under a titled line. */
  Component createSectionPanel(SessionBinder model, long key, JPanel content, String title, JComponent comment) {
    JPanel section = new JPanel(new BorderLayout());
    section.setOpaque(false);
    section.setBorder(BorderFactory.createTitledBorder(title));
    section.add(content, BorderLayout.CENTER);
    return section;
  }
}
